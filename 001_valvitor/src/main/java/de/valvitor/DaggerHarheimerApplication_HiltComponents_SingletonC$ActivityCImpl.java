package de.valvitor;

import android.app.Activity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import de.valvitor.ui.navigation.NavigationViewModel_HiltModules;
import de.valvitor.ui.navigation.NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import java.util.Map;

/**
 * Activity-scoped component. It holds the parents it needs to build child components and exposes
 * the view model key set that the Hilt view model factory consults.
 */
final class ActivityCImpl extends HarheimerApplication_HiltComponents.ActivityC {
  private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Self-reference handed to the fragment and view builders, so children created from this
   * activity share this same component instance as their parent.
   */
  private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl = this;

  /**
   * The activity argument is accepted but not stored, because no binding in this component reads
   * it; only the two parent components are kept.
   */
  ActivityCImpl(DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      Activity activityParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  // Lazy class keys of all view models known to this activity
  Map keySetMapOfClassOfAndBooleanBuilder() {
    // The expected size 24 matches the 24 puts below. When a view model is added or removed,
    // change the count and the list together, and keep this list in step with the provider map in
    // ViewModelCImpl.
    MapBuilder builder = MapBuilder.newMapBuilder(24);
    // The value is whatever the key module provides. The map serves as a key set, so the factory
    // only tests membership and never uses the Boolean value.
    builder.put(CmsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CmsViewModel_HiltModules.KeyModule.provide());
    builder.put(ContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContactViewModel_HiltModules.KeyModule.provide());
    builder.put(GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryViewModel_HiltModules.KeyModule.provide());
    builder.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide());
    builder.put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide());
    builder.put(MannschaftDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MannschaftDetailViewModel_HiltModules.KeyModule.provide());
    builder.put(MannschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MannschaftenViewModel_HiltModules.KeyModule.provide());
    builder.put(MemberAreaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MemberAreaViewModel_HiltModules.KeyModule.provide());
    builder.put(MemberNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MemberNewsViewModel_HiltModules.KeyModule.provide());
    builder.put(MembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MembersViewModel_HiltModules.KeyModule.provide());
    builder.put(MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MembershipViewModel_HiltModules.KeyModule.provide());
    builder.put(NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NavigationViewModel_HiltModules.KeyModule.provide());
    builder.put(NewsletterConfirmViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsletterConfirmViewModel_HiltModules.KeyModule.provide());
    builder.put(NewsletterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsletterViewModel_HiltModules.KeyModule.provide());
    builder.put(PasswordResetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PasswordResetViewModel_HiltModules.KeyModule.provide());
    builder.put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide());
    builder.put(PublicConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PublicConfigViewModel_HiltModules.KeyModule.provide());
    builder.put(QttrViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, QttrViewModel_HiltModules.KeyModule.provide());
    builder.put(RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegisterViewModel_HiltModules.KeyModule.provide());
    builder.put(SpielplanViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SpielplanViewModel_HiltModules.KeyModule.provide());
    builder.put(SpielsystemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SpielsystemeViewModel_HiltModules.KeyModule.provide());
    builder.put(TermineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TermineViewModel_HiltModules.KeyModule.provide());
    builder.put(TrainingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TrainingViewModel_HiltModules.KeyModule.provide());
    builder.put(VereinsmeisterschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VereinsmeisterschaftenViewModel_HiltModules.KeyModule.provide());
    return builder.build();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The factory receives the key set together with a fresh view model component builder. Only
    // classes present in getViewModelKeys are built through Hilt here; other requests fall to the
    // default factory path.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl, null));
  }

  /**
   * MainActivity has no injected fields, so injection has nothing to do, but the override must
   * exist to satisfy the component interface.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // A new map is built on every call and nothing is cached. Callers that query often should hold
    // on to the result.
    return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Each call returns an independent builder, and each component it builds creates its own
    // providers and view models.
    return new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl, null);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // The fragment and view builders receive this activity component as their parent, so they can
    // reach activity-scoped bindings.
    return new DaggerHarheimerApplication_HiltComponents_SingletonC.FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, null);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, null);
  }
}
