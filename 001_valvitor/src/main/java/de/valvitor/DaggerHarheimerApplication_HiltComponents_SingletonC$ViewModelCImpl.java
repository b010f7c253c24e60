package de.valvitor;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import de.valvitor.repositories.CmsRepository;
import de.valvitor.repositories.MemberAreaRepository;
import de.valvitor.repositories.NewsletterRepository;
import de.valvitor.ui.navigation.NavigationViewModel;
import de.valvitor.ui.navigation.NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.cms.CmsViewModel;
import de.valvitor.ui.screens.cms.CmsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.contact.ContactViewModel;
import de.valvitor.ui.screens.contact.ContactViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.gallery.GalleryViewModel;
import de.valvitor.ui.screens.gallery.GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.home.HomeViewModel;
import de.valvitor.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.LoginViewModel;
import de.valvitor.ui.screens.login.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.PasswordResetViewModel;
import de.valvitor.ui.screens.login.PasswordResetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.login.RegisterViewModel;
import de.valvitor.ui.screens.login.RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel;
import de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel;
import de.valvitor.ui.screens.mannschaften.MannschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel;
import de.valvitor.ui.screens.memberarea.MemberAreaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel;
import de.valvitor.ui.screens.memberarea.MemberNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.MembersViewModel;
import de.valvitor.ui.screens.memberarea.MembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.memberarea.QttrViewModel;
import de.valvitor.ui.screens.memberarea.QttrViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.membership.MembershipViewModel;
import de.valvitor.ui.screens.membership.MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel;
import de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel;
import de.valvitor.ui.screens.newsletter.NewsletterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.profile.ProfileViewModel;
import de.valvitor.ui.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel;
import de.valvitor.ui.screens.publicpages.PublicConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel;
import de.valvitor.ui.screens.publicpages.SpielsystemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel;
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel;
import de.valvitor.ui.screens.spielplan.SpielplanViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.termine.TermineViewModel;
import de.valvitor.ui.screens.termine.TermineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import de.valvitor.ui.screens.training.TrainingViewModel;
import de.valvitor.ui.screens.training.TrainingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import java.util.Collections;
import java.util.Map;

/**
 * View model component. A new instance is built per view model creation, with that view model's
 * SavedStateHandle and lifecycle. Its providers construct the 24 Hilt view models by numeric id.
 */
final class ViewModelCImpl extends HarheimerApplication_HiltComponents.ViewModelC {
  private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

  private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl = this;

  /**
   * These fields are set once in initialize, which the constructor calls. They are read through
   * the map built below, so that map must not be built before construction completes.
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

  ViewModelCImpl(
      DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl,
      DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;

    // The saved state handle and lifecycle are passed on to initialize, but no provider below
    // reads them, because none of these view models take them as constructor arguments.
    initialize(savedStateHandleParam, viewModelLifecycleParam);

  }

  /**
   * Repository is unscoped: each call builds a new instance. CmsViewModel therefore gets its own
   * repository, while the API service and offline cache come from singleton providers and are
   * shared.
   */
  CmsRepository cmsRepository() {
    return new CmsRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.secureOfflineCacheProvider.get());
  }

  /**
   * Unscoped, like cmsRepository. The member area, member news, members and Qttr view models each
   * receive a separate repository instance but share the singleton API service and cache.
   */
  MemberAreaRepository memberAreaRepository() {
    return new MemberAreaRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.secureOfflineCacheProvider.get());
  }

  /**
   * A new instance per call, backed only by the shared API service. The two newsletter view models
   * do not share repository state with each other.
   */
  NewsletterRepository newsletterRepository() {
    return new NewsletterRepository(singletonCImpl.provideApiServiceProvider.get());
  }

  // Lazy class keys mapped to the provider of each view model
  Map hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
    // Again 24 entries. Each key must match an entry in ActivityCImpl's key set, or the factory
    // will not route that class here. Each value must be the provider whose SwitchingProvider id
    // builds that class.
    MapBuilder builder = MapBuilder.newMapBuilder(24);
    // The map stores providers, not instances, so only the view model actually requested gets
    // constructed.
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
    return builder.build();
  }

  /**
   * The unchecked suppression covers the raw SwitchingProvider creation assigned to typed Provider
   * fields. Type safety therefore rests only on the id-to-case pairing.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandle savedStateHandleParam,
      final ViewModelLifecycle viewModelLifecycleParam) {
    // The ids 0 to 23 must match the case labels in SwitchingProvider.get. Swapping a number makes
    // the field hand out the wrong class, and the unchecked cast hides it until the caller uses
    // the result. For example, id 11 must stay paired with navigationViewModelProvider.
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

  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    // A new lazy map is built per call. Lookups by Class resolve through the string class-name
    // keys.
    return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // No view model here uses assisted injection, so this map is always empty.
    return Collections.<Class<?>, Object>emptyMap();
  }

  /**
   * A single class serves every view model, choosing the constructor by id, instead of one
   * provider class per binding. It holds all three component levels so each case can reach
   * singleton and view-model-scoped dependencies.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerHarheimerApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    private final DaggerHarheimerApplication_HiltComponents_SingletonC.ViewModelCImpl viewModelCImpl;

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

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each get call constructs a fresh view model and does no caching. Reuse across
      // configuration changes relies on the ViewModelStore that calls this provider only once per
      // key.
      switch (id) {
        case 0: // de.valvitor.ui.screens.cms.CmsViewModel
        // The repository comes from this component and is new per view model. The connectivity
        // monitor comes from a singleton provider and is shared app-wide.
        return (T) new CmsViewModel(viewModelCImpl.cmsRepository(), singletonCImpl.connectivityMonitorProvider.get());

        case 1: // de.valvitor.ui.screens.contact.ContactViewModel
        return (T) new ContactViewModel(singletonCImpl.contactRepositoryProvider.get());

        case 2: // de.valvitor.ui.screens.gallery.GalleryViewModel
        return (T) new GalleryViewModel(singletonCImpl.galleryRepositoryProvider.get(), singletonCImpl.loginRepositoryProvider.get());

        case 3: // de.valvitor.ui.screens.home.HomeViewModel
        return (T) new HomeViewModel(singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.homeLayoutPreferencesProvider.get());

        case 4: // de.valvitor.ui.screens.login.LoginViewModel
        return (T) new LoginViewModel(singletonCImpl.loginRepositoryProvider.get(), singletonCImpl.passkeyRepositoryProvider.get());

        case 5: // de.valvitor.ui.screens.mannschaften.MannschaftDetailViewModel
        return (T) new MannschaftDetailViewModel(singletonCImpl.mannschaftenRepositoryProvider.get(), singletonCImpl.spielplanRepositoryProvider.get());

        case 6: // de.valvitor.ui.screens.mannschaften.MannschaftenViewModel
        return (T) new MannschaftenViewModel(singletonCImpl.mannschaftenRepositoryProvider.get());

        case 7: // de.valvitor.ui.screens.memberarea.MemberAreaViewModel
        return (T) new MemberAreaViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

        case 8: // de.valvitor.ui.screens.memberarea.MemberNewsViewModel
        return (T) new MemberNewsViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

        case 9: // de.valvitor.ui.screens.memberarea.MembersViewModel
        return (T) new MembersViewModel(viewModelCImpl.memberAreaRepository(), singletonCImpl.connectivityMonitorProvider.get());

        case 10: // de.valvitor.ui.screens.membership.MembershipViewModel
        return (T) new MembershipViewModel(singletonCImpl.membershipRepositoryProvider.get());

        case 11: // de.valvitor.ui.navigation.NavigationViewModel
        // NavigationViewModel takes the most dependencies. All five are singleton providers, so it
        // shares login, auth and connectivity state with the other screens.
        return (T) new NavigationViewModel(singletonCImpl.mannschaftenRepositoryProvider.get(), singletonCImpl.galleryRepositoryProvider.get(), singletonCImpl.loginRepositoryProvider.get(), singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.connectivityMonitorProvider.get());

        case 12: // de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel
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
        // This view model mixes a per-view-model repository with the shared login repository and
        // connectivity monitor.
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
        return (T) new VereinsmeisterschaftenViewModel(singletonCImpl.publicPagesRepositoryProvider.get());

        // Reached only if an id outside 0 to 23 is passed to the constructor. All ids in
        // initialize fall inside this range.
        default: throw new AssertionError(id);
      }
    }
  }
}
