/*
 * Declares the Dagger component hierarchy behind the app's Hilt graph. The root SingletonC is
 * built from the application context, network and repository modules, and has activity-retained,
 * activity, view-model, fragment and view component types declared beside it. Each component class
 * implements the Hilt entry-point interfaces that the runtime casts it to. Adding an injected
 * Android class or a new entry point therefore means adding the matching interface to the right
 * class here. The root reaches ActivityRetainedC through ActivityRetainedCBuilderModule, which
 * binds that subcomponent's builder to Hilt's generic builder type.
 */
package de.valvitor;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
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
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import de.valvitor.data.NetworkModule;
import de.valvitor.di.RepositoryModule;
import javax.inject.Singleton;

/**
 * The component types of the app's Hilt graph: one per Hilt component that the app uses, each
 * implementing the entry points Hilt's runtime casts it to. DaggerHarheimerApplication_HiltComponents_SingletonC
 * implements them by hand, as Dagger would generate it.
 */
public final class HarheimerApplication_HiltComponents {
  /**
   * Private, so the outer class only holds the nested component types.
   */
  private HarheimerApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          ActivityRetainedCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HarheimerApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Outlives a single activity instance. The ActivityComponentBuilderEntryPoint is how each
   * activity obtains an ActivityC builder from it.
   */
  @Subcomponent
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Extending Hilt's generic builder lets runtime code create this subcomponent without naming
     * the concrete type.
     */
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects MainActivity through MainActivity_GeneratedInjector and hands Hilt's managers the
   * activity view-model factory plus builders for fragment and view components.
   */
  @Subcomponent
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ViewModelFactoriesEntryPoint is the interface HiltViewModelFactory reads its view-model
   * factories through.
   */
  @Subcomponent
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements no injector interface, so nothing is injected through this component as declared.
   */
  @Subcomponent
  public abstract static class FragmentC implements FragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Module(subcomponents = ActivityRetainedC.class)
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }
}
