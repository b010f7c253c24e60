/*
 * Assembles the app's dependency graph as a chain of components. A singleton component holds
 * memoized providers for JSON, device keys, auth, HTTP, offline caching and repositories. Below it
 * sit an activity-retained component, activity components, and a separate view model component for
 * each view model Hilt creates. Control enters at builder().build(), reaches ActivityRetainedCImpl
 * through retainedComponentBuilder, ActivityCImpl through activityComponentBuilder, and
 * ViewModelCImpl through the ViewModelCBuilder handed to Hilt's factory. Child components keep
 * references to their parents and read the singleton provider fields directly, so one ApiService,
 * one OkHttpClient and one of each scoped repository serve all view models.
 */
package de.valvitor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import de.valvitor.data.AccessTokenAuthenticator_Factory;
import de.valvitor.data.ApiService;
import de.valvitor.data.AuthInterceptor_Factory;
import de.valvitor.data.ConnectivityMonitor;
import de.valvitor.data.NetworkModule;
import de.valvitor.data.NetworkModule_ProvideHttpCacheFactory;
import de.valvitor.data.NetworkModule_ProvideOkHttpClientFactory;
import de.valvitor.data.NetworkModule_ProvideRetrofitFactory;
import de.valvitor.data.SecureOfflineCache;
import de.valvitor.data.SecureOfflineCache_Factory;
import de.valvitor.data.SessionRefresher;
import de.valvitor.data.SessionRefresher_Factory;
import de.valvitor.repositories.AuthRepository;
import de.valvitor.repositories.AuthRepositoryImpl;
import de.valvitor.repositories.AuthRepositoryImpl_Factory;
import de.valvitor.repositories.CmsRepository;
import de.valvitor.repositories.ContactRepository;
import de.valvitor.repositories.ContactRepository_Factory;
import de.valvitor.repositories.GalleryRepository;
import de.valvitor.repositories.GalleryRepository_Factory;
import de.valvitor.repositories.HomeLayoutPreferences;
import de.valvitor.repositories.HomeLayoutPreferences_Factory;
import de.valvitor.repositories.HomeRepository;
import de.valvitor.repositories.HomeRepository_Factory;
import de.valvitor.repositories.LoginRepository;
import de.valvitor.repositories.LoginRepository_Factory;
import de.valvitor.repositories.MannschaftenRepository;
import de.valvitor.repositories.MannschaftenRepository_Factory;
import de.valvitor.repositories.MemberAreaRepository;
import de.valvitor.repositories.MembershipRepository;
import de.valvitor.repositories.MembershipRepository_Factory;
import de.valvitor.repositories.NewsletterRepository;
import de.valvitor.repositories.PasskeyRepository;
import de.valvitor.repositories.PasskeyRepository_Factory;
import de.valvitor.repositories.ProfileRepository;
import de.valvitor.repositories.PublicPagesRepository;
import de.valvitor.repositories.PublicPagesRepository_Factory;
import de.valvitor.repositories.SpielplanRepository;
import de.valvitor.repositories.SpielplanRepository_Factory;
import de.valvitor.repositories.TermineRepository;
import de.valvitor.repositories.TermineRepository_Factory;
import de.valvitor.repositories.TrainingRepository;
import de.valvitor.repositories.TrainingRepository_Factory;
import de.valvitor.security.DeviceKeyManager;
import de.valvitor.security.DeviceKeyManager_Factory;
import de.valvitor.ui.navigation.NavigationViewModel;
import de.valvitor.ui.navigation.NavigationViewModel_HiltModules;
import de.valvitor.ui.navigation.NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.navigation.NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.cms.CmsViewModel;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.contact.ContactViewModel;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.gallery.GalleryViewModel;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.home.HomeViewModel;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.LoginViewModel;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.PasswordResetViewModel;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.login.RegisterViewModel;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MembersViewModel;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.memberarea.QttrViewModel;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.membership.MembershipViewModel;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.profile.ProfileViewModel;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.termine.TermineViewModel;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import de.valvitor.ui.screens.training.TrainingViewModel;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import java.util.Collections;
import java.util.Map;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's Hilt graph, written by hand in the shape Dagger generates it (there is no annotation
 * processing in this build): the singleton component with its providers, and the activity-retained,
 * activity, view model, fragment and view components below it.
 */
public final class DaggerHarheimerApplication_HiltComponents_SingletonC {
  /**
   * Private, so the graph can only be started through builder(); the outer class holds no state of
   * its own.
   */
  private DaggerHarheimerApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call and caches nothing here, so two builds produce two
   * independent singleton graphs, each with its own DoubleCheck instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module before the singleton component is created; the application
   * context reaches every context-taking provider only through this module.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to proceed
     * while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException through checkNotNull, so a missing module
     * is reported at the call that passed it rather than later inside a provider. Calling it twice
     * keeps only the last module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails with IllegalStateException if applicationContextModule(...) was never called.
     * Otherwise it creates SingletonCImpl, whose constructor wires all singleton providers but
     * builds none of their objects yet, because DoubleCheck defers each object until its first
     * get().
     */
    public HarheimerApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * The trailing parameter of the child builders stands for the synthetic accessor argument of
   * generated code; callers pass null.
   */
  private static final class ActivityRetainedCBuilder implements HarheimerApplication_HiltComponents.ActivityRetainedC.Builder {
    /**
     * Parent from which the new retained component will read singleton providers.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Required input; it stays null until savedStateHandleHolder(...) is called, and build()
     * checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl, Object syntheticAccessor) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Null is rejected immediately with NullPointerException. The builder returns itself, so the
     * setter can be chained before build().
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException when no holder was set; otherwise hands the holder, together
     * with the singleton parent, to a new ActivityRetainedCImpl.
     */
    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Creates one ActivityCImpl per Activity. It carries both ancestors, so the activity component
   * can build view model, fragment and view builders that reach the same singleton and retained
   * components.
   */
  private static final class ActivityCBuilder implements HarheimerApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    /**
     * The ancestors are fixed at construction; the activity itself is set afterwards and checked
     * in build().
     */
    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Object syntheticAccessor) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A null activity fails immediately with NullPointerException; a second call replaces the
     * first.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException when activity(...) was not called before build().
     */
    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a ViewModelCImpl for one view model. Its setters overwrite the stored values, so one
   * builder can be reused for successive view models, with each build() taking the handle and
   * lifecycle set just before it.
   */
  private static final class ViewModelCBuilder implements HarheimerApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both this field and the lifecycle below are required; build() checks each and throws
     * IllegalStateException if either is still null.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Object syntheticAccessor) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Non-null only; the handle is meant for the single view model about to be created.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Non-null only; it is set alongside the handle before every build().
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the handle first and then the lifecycle, so when both are missing the exception names
     * SavedStateHandle. Each call returns a new ViewModelCImpl, which is why view model component
     * state is never shared between two view models.
     */
    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the fragment component, which exposes no bindings of its own; the fragment is required
   * only to pass the builder check.
   */
  private static final class FragmentCBuilder implements HarheimerApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * Receives all three ancestors from ActivityCImpl.fragmentComponentBuilder.
     */
    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Object syntheticAccessor) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Rejects a null fragment with NullPointerException and returns itself for chaining.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws IllegalStateException if fragment(...) was not called; each successful call returns a
     * new FragmentCImpl.
     */
    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl();
    }
  }

  /**
   * Works like FragmentCBuilder but for views: it requires a View and returns a component with no
   * bindings.
   */
  private static final class ViewCBuilder implements HarheimerApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * The ancestors come from ActivityCImpl.viewComponentBuilder.
     */
    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Object syntheticAccessor) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * A null view is rejected with NullPointerException.
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException when view(...) was not set; otherwise returns a new ViewCImpl.
     */
    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /** No binding is installed in the fragment component; the app has no fragments of its own. */
  private static final class FragmentCImpl extends HarheimerApplication_HiltComponents.FragmentC {
  }

  /** No binding is installed in the view component. */
  private static final class ViewCImpl extends HarheimerApplication_HiltComponents.ViewC {
  }

  /**
   * Activity-scoped component. It answers Hilt's queries about which classes are view models and
   * hands out child builders, all linked to the same singleton and retained parents.
   */
  private static final class ActivityCImpl extends HarheimerApplication_HiltComponents.ActivityC {
    private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This self reference is initialized at field declaration, before the constructor body runs,
     * so the child builders below always receive this component.
     */
    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityCImpl activityCImpl = this;

    /**
     * Stores the ancestors passed from ActivityCBuilder.build().
     */
    ActivityCImpl(DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    // Lazy class keys of all view models known to this activity
    Map keySetMapOfClassOfAndBooleanBuilder() {
      // Sized for 24 entries, one per view model, matching the 24 providers in ViewModelCImpl.
      // Keys are class-name strings taken from each LazyMapKey holder, which LazyClassKeyMap later
      // matches against the Class being looked up.
      MapBuilder builder = MapBuilder.newMapBuilder(24);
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
      // A fresh map is produced on every call, so getViewModelKeys rebuilds it each time it is
      // asked.
      return builder.build();
    }

    /**
     * Gives Hilt's default factory both the view model key set and a new ViewModelCBuilder. The
     * factory uses the keys to tell whether a requested class is one of these view models and, if
     * it is, builds a view model component from the builder to create it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl, null));
    }

    /**
     * There are no fields to set on MainActivity, so calls return without touching it.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Wraps the name-keyed map so callers can look up by Class<?>; any class outside the 24 listed
     * gets no entry.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    /**
     * Returns a new builder per call; every builder shares this component's singleton and retained
     * parents.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCBuilder(singletonCImpl, activityRetainedCImpl, null);
    }

    /**
     * Passes this component as the activity ancestor, so the fragment component sits under the
     * current activity.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new DaggerHarheimerApplication_HiltComponents_SingletonC.FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, null);
    }

    /**
     * Same pattern as the fragment builder, with this component as the activity ancestor of the
     * view component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new DaggerHarheimerApplication_HiltComponents_SingletonC.ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, null);
    }
  }

  /**
   * A new instance exists for each view model creation. It wires a SwitchingProvider for each of
   * the 24 view model types, builds unscoped repositories on demand, and reads shared singletons
   * from singletonCImpl.
   */
  private static final class ViewModelCImpl extends HarheimerApplication_HiltComponents.ViewModelC {
    private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to every SwitchingProvider, so its cases can call the repository
     * factory methods below.
     */
    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl = this;

    /**
     * The provider fields are package-private and non-final because initialize() assigns them
     * after the ancestor fields are set; each stays null until then.
     */
    Provider<CmsViewModel> cmsViewModelProvider;

    Provider<ContactViewModel> contactViewModelProvider;

    Provider<GalleryViewModel> galleryViewModelProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<LoginViewModel> loginViewModelProvider;

    Provider<MannschaftDetailViewModel> mannschaftDetailViewModelProvider;

    Provider<MannschaftenViewModel> mannschaftenViewModelProvider;

    Provider<MemberAreaViewModel> memberAreaViewModelProvider;

    Provider<MemberNewsViewModel> memberNewsViewModelProvider;

    Provider<MembersViewModel> membersViewModelProvider;

    Provider<MembershipViewModel> membershipViewModelProvider;

    Provider<NavigationViewModel> navigationViewModelProvider;

    Provider<NewsletterConfirmViewModel> newsletterConfirmViewModelProvider;

    Provider<NewsletterViewModel> newsletterViewModelProvider;

    Provider<PasswordResetViewModel> passwordResetViewModelProvider;

    Provider<ProfileViewModel> profileViewModelProvider;

    Provider<PublicConfigViewModel> publicConfigViewModelProvider;

    Provider<QttrViewModel> qttrViewModelProvider;

    Provider<RegisterViewModel> registerViewModelProvider;

    Provider<SpielplanViewModel> spielplanViewModelProvider;

    Provider<SpielsystemeViewModel> spielsystemeViewModelProvider;

    Provider<TermineViewModel> termineViewModelProvider;

    Provider<TrainingViewModel> trainingViewModelProvider;

    Provider<VereinsmeisterschaftenViewModel> vereinsmeisterschaftenViewModelProvider;

    /**
     * Keeps the two ancestors and then wires the providers; the handle and lifecycle are passed on
     * to initialize().
     */
    ViewModelCImpl(
        DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
        DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Must run after the ancestor fields are set, because each SwitchingProvider captures
      // singletonCImpl and activityRetainedCImpl when it is created.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped: each call constructs a new CmsRepository, although its ApiService and
     * SecureOfflineCache come from the singleton DoubleCheck providers and are shared.
     */
    CmsRepository cmsRepository() {
      return new CmsRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.secureOfflineCacheProvider.get());
    }

    /**
     * Also unscoped, so MemberAreaViewModel, MemberNewsViewModel, MembersViewModel and
     * QttrViewModel each receive their own repository, all built around the same ApiService and
     * SecureOfflineCache.
     */
    MemberAreaRepository memberAreaRepository() {
      return new MemberAreaRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.secureOfflineCacheProvider.get());
    }

    /**
     * Builds a new NewsletterRepository per call over the shared ApiService. Both newsletter view
     * models use it, so they never share one repository.
     */
    NewsletterRepository newsletterRepository() {
      return new NewsletterRepository(singletonCImpl.provideApiServiceProvider.get());
    }

    // Lazy class keys mapped to the provider of each view model
    Map hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // Holds the 24 view models again, with keys taken here from the Binds holders, each mapped
      // to its provider. Looking up a class yields the Provider, and calling get() on it builds a
      // new view model.
      MapBuilder builder = MapBuilder.newMapBuilder(24);
      builder.put(CmsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, cmsViewModelProvider);
      builder.put(ContactViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, contactViewModelProvider);
      builder.put(GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, galleryViewModelProvider);
      builder.put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider);
      builder.put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, loginViewModelProvider);
      builder.put(MannschaftDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mannschaftDetailViewModelProvider);
      builder.put(MannschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mannschaftenViewModelProvider);
      builder.put(MemberAreaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, memberAreaViewModelProvider);
      builder.put(MemberNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, memberNewsViewModelProvider);
      builder.put(MembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, membersViewModelProvider);
      builder.put(MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, membershipViewModelProvider);
      builder.put(NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, navigationViewModelProvider);
      builder.put(NewsletterConfirmViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, newsletterConfirmViewModelProvider);
      builder.put(NewsletterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, newsletterViewModelProvider);
      builder.put(PasswordResetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, passwordResetViewModelProvider);
      builder.put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileViewModelProvider);
      builder.put(PublicConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, publicConfigViewModelProvider);
      builder.put(QttrViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, qttrViewModelProvider);
      builder.put(RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, registerViewModelProvider);
      builder.put(SpielplanViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, spielplanViewModelProvider);
      builder.put(SpielsystemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, spielsystemeViewModelProvider);
      builder.put(TermineViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, termineViewModelProvider);
      builder.put(TrainingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, trainingViewModelProvider);
      builder.put(VereinsmeisterschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, vereinsmeisterschaftenViewModelProvider);
      // The provider fields are read when this runs, so it depends on initialize() having assigned
      // them, which the constructor ensures.
      return builder.build();
    }

    /**
     * Assigns ids 0 to 23 in the same order as the cases in SwitchingProvider.get(). Each id must
     * match its case, because get() casts the built object to T unchecked, and a mismatch would
     * surface only as a ClassCastException where the view model is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // For example, cmsViewModelProvider gets id 0, so its get() runs case 0 and returns a new
      // CmsViewModel.
      this.cmsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.contactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.galleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.mannschaftDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.mannschaftenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.memberAreaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.memberNewsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.membersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.membershipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.newsletterConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.newsletterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.passwordResetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.publicConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.qttrViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.spielplanViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.spielsystemeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.termineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.trainingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.vereinsmeisterschaftenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
    }

    /**
     * Wraps the provider map so Hilt can look up by Class<?>; the map is built fresh on each call.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    /**
     * No view model here is created through assisted injection, so the assisted factory map is
     * always empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One provider class covers all 24 view models: the id chosen at construction selects which
     * constructor get() runs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

      private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

      private final DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl;

      /**
       * Fixed per instance; the valid values are 0 to 23.
       */
      private final int id;

      SwitchingProvider(
          DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
          DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
          DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Not memoized: every call builds a new view model. Singleton dependencies are resolved
       * through their DoubleCheck providers, and unscoped repositories through viewModelCImpl.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // de.valvitor.ui.screens.cms.CmsViewModel
          // The CMS repository is built per view model, while the connectivity monitor is the
          // shared singleton.
          return (T) new CmsViewModel(viewModelCImpl.cmsRepository(), singletonCImpl.connectivityMonitorProvider.get());

          case 1: // de.valvitor.ui.screens.contact.ContactViewModel
          return (T) new ContactViewModel(singletonCImpl.contactRepositoryProvider.get());

          case 2: // de.valvitor.ui.screens.gallery.GalleryViewModel
          // Both repositories are singletons, so this receives the same LoginRepository instance
          // as the login, register, password reset and navigation view models.
          return (T) new GalleryViewModel(singletonCImpl.galleryRepositoryProvider.get(), singletonCImpl.loginRepositoryProvider.get());

          case 3: // de.valvitor.ui.screens.home.HomeViewModel
          // HomeLayoutPreferences comes from a singleton provider, so every HomeViewModel reads
          // the same preferences object.
          return (T) new HomeViewModel(singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.homeLayoutPreferencesProvider.get());

          case 4: // de.valvitor.ui.screens.login.LoginViewModel
          // Both repositories are singletons; the PasskeyRepository is the same one
          // ProfileViewModel receives.
          return (T) new LoginViewModel(singletonCImpl.loginRepositoryProvider.get(), singletonCImpl.passkeyRepositoryProvider.get());

          case 5: // de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel
          // Uses two singleton repositories, the same instances that MannschaftenViewModel and
          // SpielplanViewModel receive.
          return (T) new MannschaftDetailViewModel(singletonCImpl.mannschaftenRepositoryProvider.get(), singletonCImpl.spielplanRepositoryProvider.get());

          case 6: // de.valvitor.ui.screens.mannschaften.MannschaftenViewModel
          return (T) new MannschaftenViewModel(singletonCImpl.mannschaftenRepositoryProvider.get());

          case 7: // de.valvitor.ui.screens.memberarea.MemberAreaViewModel
          // For example, opening this screen and MemberNewsViewModel yields two
          // MemberAreaRepository objects, both wrapping the one ApiService and SecureOfflineCache.
          return (T) new MemberAreaViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

          case 8: // de.valvitor.ui.screens.memberarea.MemberNewsViewModel
          return (T) new MemberNewsViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

          case 9: // de.valvitor.ui.screens.memberarea.MembersViewModel
          return (T) new MembersViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

          case 10: // de.valvitor.ui.screens.membership.MembershipViewModel
          return (T) new MembershipViewModel(singletonCImpl.membershipRepositoryProvider.get());

          case 11: // de.valvitor.ui.navigation.NavigationViewModel
          // Takes the most dependencies of any case, five singletons. It receives
          // authRepositoryImplProvider directly as AuthRepositoryImpl rather than through the
          // AuthRepository alias, though both resolve to the same instance.
          return (T) new NavigationViewModel(singletonCImpl.mannschaftenRepositoryProvider.get(), singletonCImpl.galleryRepositoryProvider.get(), singletonCImpl.loginRepositoryProvider.get(), singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.connectivityMonitorProvider.get());

          case 12: // de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel
          // Gets its own NewsletterRepository, separate from the one NewsletterViewModel builds.
          return (T) new NewsletterConfirmViewModel(viewModelCImpl.newsletterRepository());

          case 13: // de.valvitor.ui.screens.newsletter.NewsletterViewModel
          return (T) new NewsletterViewModel(viewModelCImpl.newsletterRepository());

          case 14: // de.valvitor.ui.screens.login.PasswordResetViewModel
          return (T) new PasswordResetViewModel(singletonCImpl.loginRepositoryProvider.get());

          case 15: // de.valvitor.ui.screens.profile.ProfileViewModel
          return (T) new ProfileViewModel(singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.passkeyRepositoryProvider.get());

          case 16: // de.valvitor.ui.screens.publicpages.PublicConfigViewModel
          return (T) new PublicConfigViewModel(singletonCImpl.publicPagesRepositoryProvider.get());

          case 17: // de.valvitor.ui.screens.memberarea.QttrViewModel
          // Mixes scopes: a per-view-model MemberAreaRepository alongside the singleton
          // LoginRepository and ConnectivityMonitor.
          return (T) new QttrViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.loginRepositoryProvider.get(), singletonCImpl.connectivityMonitorProvider.get());

          case 18: // de.valvitor.ui.screens.login.RegisterViewModel
          return (T) new RegisterViewModel(singletonCImpl.loginRepositoryProvider.get());

          case 19: // de.valvitor.ui.screens.spielplan.SpielplanViewModel
          return (T) new SpielplanViewModel(singletonCImpl.spielplanRepositoryProvider.get());

          case 20: // de.valvitor.ui.screens.publicpages.SpielsystemeViewModel
          return (T) new SpielsystemeViewModel(singletonCImpl.publicPagesRepositoryProvider.get());

          case 21: // de.valvitor.ui.screens.termine.TermineViewModel
          return (T) new TermineViewModel(singletonCImpl.termineRepositoryProvider.get());

          case 22: // de.valvitor.ui.screens.training.TrainingViewModel
          return (T) new TrainingViewModel(singletonCImpl.trainingRepositoryProvider.get());

          case 23: // de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel
          // The third consumer of the singleton PublicPagesRepository, after PublicConfigViewModel
          // and SpielsystemeViewModel.
          return (T) new VereinsmeisterschaftenViewModel(singletonCImpl.publicPagesRepositoryProvider.get());

          // Reached only if an id outside 0 to 23 was assigned; the AssertionError carries the bad
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained component between the singleton and the activity components; the retained lifecycle
   * is its only binding.
   */
  private static final class ActivityRetainedCImpl extends HarheimerApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference given to each ActivityCBuilder, so all activity components under it share
     * this parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so the lifecycle object is created on first request and the same one
     * is returned on every later call within this component instance.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Sets up the singleton parent and the memoized lifecycle provider.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    /**
     * Returns a new builder on each call, each carrying this component as the retained parent.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl, null);
    }

    /**
     * Returns the same lifecycle on every call through the DoubleCheck provider; two different
     * retained components have two different lifecycles.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Singleton component. Every @Singleton binding gets one DoubleCheck provider, created in
   * dependency order; the view model component reads the providers by these field names.
   */
  private static final class SingletonCImpl extends HarheimerApplication_HiltComponents.SingletonC {
    /**
     * Held for the lifetime of the graph; initialize() also receives it directly to build the
     * context provider.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to ActivityRetainedCBuilder in retainedComponentBuilder().
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each of these fields is assigned once in initialize() and not replaced afterwards, giving
     * one instance of its type per singleton component.
     */
    Provider<Moshi> provideMoshiProvider;

    Provider<DeviceKeyManager> deviceKeyManagerProvider;

    Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    Provider<SessionRefresher> sessionRefresherProvider;

    Provider<Cache> provideHttpCacheProvider;

    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<Retrofit> provideRetrofitProvider;

    Provider<ApiService> provideApiServiceProvider;

    Provider<SecureOfflineCache> secureOfflineCacheProvider;

    Provider<ConnectivityMonitor> connectivityMonitorProvider;

    Provider<ContactRepository> contactRepositoryProvider;

    Provider<GalleryRepository> galleryRepositoryProvider;

    Provider<LoginRepository> loginRepositoryProvider;

    Provider<HomeRepository> homeRepositoryProvider;

    Provider<HomeLayoutPreferences> homeLayoutPreferencesProvider;

    Provider<PasskeyRepository> passkeyRepositoryProvider;

    Provider<MannschaftenRepository> mannschaftenRepositoryProvider;

    Provider<SpielplanRepository> spielplanRepositoryProvider;

    Provider<MembershipRepository> membershipRepositoryProvider;

    Provider<ProfileRepository> profileRepositoryProvider;

    Provider<PublicPagesRepository> publicPagesRepositoryProvider;

    Provider<TermineRepository> termineRepositoryProvider;

    Provider<TrainingRepository> trainingRepositoryProvider;

    /**
     * Stores the module and then wires every provider before the constructor returns, so no caller
     * can see an unassigned provider field.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    /**
     * Order matters where a factory receives a provider field as an argument, because the field is
     * read at that moment and must already be assigned above. For example,
     * sessionRefresherProvider must exist before AccessTokenAuthenticator_Factory.create runs, or
     * the authenticator factory would hold null. The lambdas read their fields only when get()
     * runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Not memoized, so each get() asks the module for the application context. All providers
      // below that need a Context share this one provider.
      Provider<Context> contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      // DoubleCheck makes this one Moshi instance shared by SessionRefresher, Retrofit,
      // SecureOfflineCache and HomeLayoutPreferences.
      this.provideMoshiProvider = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideMoshi());
      // Needs only the context, and is assigned before authRepositoryImplProvider, which takes it
      // as an argument.
      this.deviceKeyManagerProvider = DoubleCheck.provider(DeviceKeyManager_Factory.create(contextProvider));
      // The singleton AuthRepositoryImpl is built from the context and the device key manager.
      this.authRepositoryImplProvider = DoubleCheck.provider(AuthRepositoryImpl_Factory.create(contextProvider, deviceKeyManagerProvider));
      // RepositoryModule.bindAuthRepository: AuthRepository is the one AuthRepositoryImpl.
      Provider<AuthRepository> authRepositoryProvider = (Provider) authRepositoryImplProvider;
      // Depends on the auth repository and Moshi; the same refresher instance reaches both the
      // HTTP authenticator and LoginRepository.
      this.sessionRefresherProvider = DoubleCheck.provider(SessionRefresher_Factory.create(authRepositoryProvider, provideMoshiProvider));
      // The HTTP cache needs only the context and is handed to the client factory next.
      this.provideHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvideHttpCacheFactory.create(contextProvider));
      // The interceptor and authenticator factories are passed without DoubleCheck, but the client
      // itself is memoized, so one OkHttpClient serves Retrofit and the application object alike.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(contextProvider,
          AuthInterceptor_Factory.create(authRepositoryProvider), AccessTokenAuthenticator_Factory.create(sessionRefresherProvider), provideHttpCacheProvider));
      // Combines Moshi with the shared client, and is assigned after both fields it reads.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(provideMoshiProvider, provideOkHttpClientProvider));
      // The lambda reads provideRetrofitProvider only when get() runs, so Retrofit is built lazily
      // on the first ApiService request.
      this.provideApiServiceProvider = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideApiService(provideRetrofitProvider.get()));
      // The singleton offline cache is built from the context and Moshi, and is shared by every
      // CmsRepository and MemberAreaRepository instance.
      this.secureOfflineCacheProvider = DoubleCheck.provider(SecureOfflineCache_Factory.create(contextProvider, provideMoshiProvider));
      // Captures the local contextProvider. One ConnectivityMonitor is built on first use and
      // given to every view model that takes one.
      this.connectivityMonitorProvider = DoubleCheck.provider(() -> new ConnectivityMonitor(contextProvider.get()));
      // From here on each repository takes the shared ApiService, and some also take the context
      // or the auth pieces.
      this.contactRepositoryProvider = DoubleCheck.provider(ContactRepository_Factory.create(provideApiServiceProvider));
      this.galleryRepositoryProvider = DoubleCheck.provider(GalleryRepository_Factory.create(provideApiServiceProvider, contextProvider));
      // Combines API access with the auth repository and the same SessionRefresher the HTTP
      // authenticator uses.
      this.loginRepositoryProvider = DoubleCheck.provider(LoginRepository_Factory.create(provideApiServiceProvider, authRepositoryProvider, sessionRefresherProvider));
      this.homeRepositoryProvider = DoubleCheck.provider(HomeRepository_Factory.create(provideApiServiceProvider));
      this.homeLayoutPreferencesProvider = DoubleCheck.provider(HomeLayoutPreferences_Factory.create(contextProvider, provideMoshiProvider));
      this.passkeyRepositoryProvider = DoubleCheck.provider(PasskeyRepository_Factory.create(provideApiServiceProvider, authRepositoryProvider));
      this.mannschaftenRepositoryProvider = DoubleCheck.provider(MannschaftenRepository_Factory.create(provideApiServiceProvider));
      this.spielplanRepositoryProvider = DoubleCheck.provider(SpielplanRepository_Factory.create(provideApiServiceProvider));
      this.membershipRepositoryProvider = DoubleCheck.provider(MembershipRepository_Factory.create(provideApiServiceProvider, contextProvider));
      // Built by a lambda rather than a factory, so the ApiService field is read at the first
      // get().
      this.profileRepositoryProvider = DoubleCheck.provider(() -> new ProfileRepository(provideApiServiceProvider.get()));
      this.publicPagesRepositoryProvider = DoubleCheck.provider(PublicPagesRepository_Factory.create(provideApiServiceProvider));
      this.termineRepositoryProvider = DoubleCheck.provider(TermineRepository_Factory.create(provideApiServiceProvider));
      this.trainingRepositoryProvider = DoubleCheck.provider(TrainingRepository_Factory.create(provideApiServiceProvider));
    }

    /**
     * Injecting the application forces provideOkHttpClientProvider to build the client, unless an
     * earlier request already did; later calls get the same instance.
     */
    @Override
    public void injectHarheimerApplication(HarheimerApplication harheimerApplication) {
      harheimerApplication.setOkHttpClient(provideOkHttpClientProvider.get());
    }

    /**
     * Returns a new builder per call; the caller must set the SavedStateHandleHolder before
     * build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl, null);
    }
  }
}
