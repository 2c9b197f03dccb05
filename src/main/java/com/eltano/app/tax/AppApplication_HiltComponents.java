/*
 * Declares the Dagger component tree Hilt uses for this app. SingletonC is the root, with
 * ActivityRetainedC, ActivityC, FragmentC and ViewWithFragmentC nested below it in that order;
 * ViewModelC hangs from ActivityRetainedC, ViewC from ActivityC and ServiceC from SingletonC. Each
 * child is reached through a builder module listed in its parent's modules, and that listing is
 * how a parent hands out the child's builder. The injector interfaces a component implements
 * decide which activities, fragments or the Application it can fill. The view-model key and binds
 * modules split view-model registration between ActivityRetainedC and ViewModelC.
 */
package com.eltano.app.tax;

import com.eltano.app.tax.di.ModelModule;
import com.eltano.app.tax.di.NetworkModule;
import com.eltano.app.tax.ui.activity.AboutActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.BonusActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.CompanyInfoActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.H5WebviewActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.LoginActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.MainActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.MoreMenuActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.SearchActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.TimeSelectActivity_GeneratedInjector;
import com.eltano.app.tax.ui.activity.WelcomeActivity_GeneratedInjector;
import com.eltano.app.tax.ui.base.MyAppCompatActivity_GeneratedInjector;
import com.eltano.app.tax.ui.fragment.ConsultFragment_GeneratedInjector;
import com.eltano.app.tax.ui.fragment.MainHomeFragment_GeneratedInjector;
import com.eltano.app.tax.ui.fragment.MineFragment_GeneratedInjector;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.MainViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel_HiltModules;
import com.eltano.app.tax.ui.viewmodel.SearchViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

public final class AppApplication_HiltComponents {
  /**
   * Private constructor: the class only groups nested types and is not meant to be instantiated.
   */
  private AppApplication_HiltComponents() {
  }

  /**
   * Lowest component, created from FragmentC through ViewWithFragmentCBuilderModule; with no
   * modules or injectors it adds only the view scope.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger generates this builder, and ViewWithFragmentCBuilderModule exposes it as Hilt's
     * generic builder type.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-scoped child of ActivityC through FragmentCBuilderModule. Implementing the three
   * fragment injectors is what lets ConsultFragment, MainHomeFragment and MineFragment receive
   * fields; a fragment not in this list cannot be injected here. Its entry points hand out default
   * view-model factories and ViewWithFragmentC builders.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements ConsultFragment_GeneratedInjector,
      MainHomeFragment_GeneratedInjector,
      MineFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {

    // Requested through FragmentCBuilderModule's binding as FragmentComponentBuilder.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-scoped component for views attached to an activity rather than a fragment; a child of
   * ActivityC through ViewCBuilderModule, with no bindings of its own.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Activity-scoped child of ActivityRetainedC. Its modules let it create ViewC and FragmentC and
   * supply default view-model factories. The eleven injector interfaces name every activity it can
   * inject, including the MyAppCompatActivity base.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AboutActivity_GeneratedInjector,
      BonusActivity_GeneratedInjector,
      CompanyInfoActivity_GeneratedInjector,
      H5WebviewActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MoreMenuActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      TimeSelectActivity_GeneratedInjector,
      WelcomeActivity_GeneratedInjector,
      MyAppCompatActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {

    // Bound as ActivityComponentBuilder by ActivityCBuilderModule.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Hilt keeps this component across an activity's configuration changes, and it sits between
   * SingletonC and ActivityC. Besides building ActivityC and ViewModelC, it includes the KeyModule
   * of each of the nine view models, which registers the view-model classes Hilt knows about. The
   * matching BindsModules sit in ViewModelC, so a new view model needs an entry in both lists.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BonusViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          CompanyInfoViewModel_HiltModules.KeyModule.class,
          ConsultFragmentViewModel_HiltModules.KeyModule.class,
          MainHomeFragmentViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MessageFragmentViewModel_HiltModules.KeyModule.class,
          MineFragmentViewModel_HiltModules.KeyModule.class,
          MoreMenuViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class
      }
  )

  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {

    // Bound as ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which
    // SingletonC includes.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-scoped child of SingletonC through ServiceCBuilderModule; it lists no service
   * injectors, so it carries only the scope.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound as ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * One component per view model, created from ActivityRetainedC. The nine BindsModules supply the
   * view models that HiltViewModelFactory reaches through ViewModelFactoriesEntryPoint.
   * ModelModule's bindings are visible only here and in nothing nested below this component.
   */
  @Subcomponent(
      modules = {
          BonusViewModel_HiltModules.BindsModule.class,
          CompanyInfoViewModel_HiltModules.BindsModule.class,
          ConsultFragmentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainHomeFragmentViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MessageFragmentViewModel_HiltModules.BindsModule.class,
          MineFragmentViewModel_HiltModules.BindsModule.class,
          ModelModule.class,
          MoreMenuViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound as ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Root singleton component tied to the Application. ApplicationContextModule supplies the
   * application Context, and NetworkModule's bindings become visible to every component below. The
   * two builder modules make ActivityRetainedC and ServiceC its children, and implementing
   * AppApplication_GeneratedInjector is how AppApplication.auth gets filled.
   */
  @Component(
      modules = {
          ApplicationContextModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, NetworkModule.class,
      }
  )
  @Singleton
  public abstract static class SingletonC implements AppApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {}

  /**
   * Each builder module below declares one subcomponent and binds its generated Builder to Hilt's
   * generic builder interface, so Hilt's component managers can ask for the generic type. The
   * parent that includes the module owns the child. DisableInstallInCheck lets these modules exist
   * without an InstallIn annotation.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Included by ActivityC, so fragment components are built from the activity component.
   */
  @Module(subcomponents = FragmentC.class)
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager obtain a FragmentC builder as the generic
     * FragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also included by ActivityC, so views and fragments both hang from the activity level.
   */
  @Module(subcomponents = ViewC.class)
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC rather than ActivityC, so view-model components are built from
   * the retained level and not from an activity instance.
   */
  @Module(subcomponents = ViewModelC.class)
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, so each ActivityC is built from a retained component.
   */
  @Module(subcomponents = ActivityC.class)
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager requests this generic type through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Included by SingletonC, which makes ActivityRetainedC a child of the root.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by SingletonC, so services are injected from a component directly below the root.
   */
  @Module(subcomponents = ServiceC.class)
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
