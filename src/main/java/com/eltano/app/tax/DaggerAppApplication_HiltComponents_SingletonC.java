/*
 * Wires the app's object graph as a tree of nested component objects. One SingletonCImpl, built
 * from the Builder, owns the application-wide network objects. Each Android scope below it
 * (retained activity, activity, fragment, view, view model, service) gets its own component, which
 * keeps references to its parents and reaches upward for shared instances. Objects come from
 * SwitchingProvider classes that dispatch on an integer id: those wrapped in DoubleCheck are
 * created on first request and then reused, and the rest are rebuilt on every get(). The Builder
 * must receive an ApplicationContextModule before build(), and each child component is created
 * through a builder handed out by its parent.
 */
package com.eltano.app.tax;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.di.ModelModule;
import com.eltano.app.tax.di.ModelModule_ProvidesHomeModelFactory;
import com.eltano.app.tax.di.NetworkModule;
import com.eltano.app.tax.di.NetworkModule_ProvideAuthFactory;
import com.eltano.app.tax.di.NetworkModule_ProvideGsonFactory;
import com.eltano.app.tax.di.NetworkModule_ProvidesHomeServiceFactory;
import com.eltano.app.tax.di.NetworkModule_ProvidesOkHttpClientFactory;
import com.eltano.app.tax.di.NetworkModule_ProvidesRetrofitFactory;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.ui.activity.AboutActivity;
import com.eltano.app.tax.ui.activity.AboutActivity_MembersInjector;
import com.eltano.app.tax.ui.activity.BonusActivity;
import com.eltano.app.tax.ui.activity.CompanyInfoActivity;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.eltano.app.tax.ui.activity.H5WebviewActivity_MembersInjector;
import com.eltano.app.tax.ui.activity.LoginActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.MainActivity_MembersInjector;
import com.eltano.app.tax.ui.activity.MoreMenuActivity;
import com.eltano.app.tax.ui.activity.MoreMenuActivity_MembersInjector;
import com.eltano.app.tax.ui.activity.SearchActivity;
import com.eltano.app.tax.ui.activity.SearchActivity_MembersInjector;
import com.eltano.app.tax.ui.activity.TimeSelectActivity;
import com.eltano.app.tax.ui.activity.WelcomeActivity;
import com.eltano.app.tax.ui.activity.WelcomeActivity_MembersInjector;
import com.eltano.app.tax.ui.base.MyAppCompatActivity;
import com.eltano.app.tax.ui.base.MyAppCompatActivity_MembersInjector;
import com.eltano.app.tax.ui.base.MyBaseActivity_MembersInjector;
import com.eltano.app.tax.ui.fragment.ConsultFragment;
import com.eltano.app.tax.ui.fragment.ConsultFragment_MembersInjector;
import com.eltano.app.tax.ui.fragment.MainHomeFragment;
import com.eltano.app.tax.ui.fragment.MainHomeFragment_MembersInjector;
import com.eltano.app.tax.ui.fragment.MineFragment;
import com.eltano.app.tax.ui.fragment.MineFragment_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel_Factory;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel_Factory;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel;
import com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel_Factory;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.MainViewModel;
import com.eltano.app.tax.ui.viewmodel.MainViewModel_Factory;
import com.eltano.app.tax.ui.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.MainViewModel_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel;
import com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel_Factory;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel_MembersInjector;
import com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel;
import com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.eltano.app.tax.ui.viewmodel.SearchViewModel;
import com.eltano.app.tax.ui.viewmodel.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Outer holder with no state of its own; only builder() is reachable from outside. Every component
 * type is a nested static class, so each one can call the private constructors of the others.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppApplication_HiltComponents_SingletonC {
  private DaggerAppApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a fresh Builder, so two calls followed by build() give two independent
  // graphs, each with its own separate singletons.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build() throws while this is still null, because the OkHttpClient and every view
     * model draw the application context or Application from it.
     */
    public ApplicationContextModule contextModule;

    /**
     * Optional: if it is left null, build() substitutes a default NetworkModule.
     */
    public NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Rejects null at once, so a missing context fails where it was passed rather than later at
     * build().
     */
    public Builder applicationContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. For more, see https://dagger.dev/unused-modules.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // The argument is checked for null and then dropped; nothing in the graph reads it.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Returns the root component. Calling it again on the same Builder builds a second
     * SingletonCImpl over the same module objects, and that second component caches its own
     * singletons.
     */
    public AppApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException when applicationContextModule(...) was never called.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new SingletonCImpl(contextModule, networkModule);
    }
  }

  // Hands out retained-activity components. Every component it builds shares the same
  // SingletonCImpl, so all activities use the same network singletons.
  public static final class ActivityRetainedCBuilder implements AppApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public AppApplication_HiltComponents.ActivityRetainedC build() {
      // Each build() yields a new ActivityRetainedCImpl with its own cached
      // ActivityRetainedLifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the Activity for an activity component; build() throws if activity(...) was not
  // called first. The Activity is passed on, but ActivityCImpl keeps no reference to it.
  public static final class ActivityCBuilder implements AppApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Same pattern one level down: the new FragmentCImpl receives all three ancestor components, so
  // it can reach the singleton providers and its activity's view-model factory.
  public static final class FragmentCBuilder implements AppApplication_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a view component nested under a fragment. It needs all four ancestors, and view(...)
  // must be called before build().
  public static final class ViewWithFragmentCBuilder implements AppApplication_HiltComponents.ViewWithFragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a view component attached directly to an activity, with no fragment parent; view(...)
  // is required before build().
  public static final class ViewCBuilder implements AppApplication_HiltComponents.ViewC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Gathers the two values every view-model component needs. It carries the singleton and
  // retained-activity parents but no activity, so view models created through it cannot reach
  // activity-level objects.
  public static final class ViewModelCBuilder implements AppApplication_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.ViewModelC build() {
      // Both checks must pass; a missing call to either setter throws before any ViewModelCImpl
      // exists.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // A fresh ModelModule is created on each build, so each ViewModelCImpl passes its own module
      // instance to providesHomeModel.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new ModelModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  // Service components hang directly off the singleton and skip the activity levels; service(...)
  // is required before build().
  public static final class ServiceCBuilder implements AppApplication_HiltComponents.ServiceC.Builder {
    public final SingletonCImpl singletonCImpl;

    public Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AppApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds only its ancestor references. The View passed in is not stored, and this component adds
  // no bindings of its own.
  public static final class ViewWithFragmentCImpl extends AppApplication_HiltComponents.ViewWithFragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment component: injects fields into the three fragment types and delegates view-model
  // factory creation to its activity component. The Fragment argument is not kept.
  public static final class FragmentCImpl extends AppApplication_HiltComponents.FragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory logic. A fragment therefore sees the same nine
      // view-model keys as its host activity and builds view models under the same
      // retained-activity component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the fourth parent, so views inside the fragment can
      // reach it.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectConsultFragment(ConsultFragment consultFragment) {
      injectConsultFragment2(consultFragment);
    }

    @Override
    public void injectMainHomeFragment(MainHomeFragment mainHomeFragment) {
      injectMainHomeFragment2(mainHomeFragment);
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
      injectMineFragment2(mineFragment);
    }

    /**
     * Gives the fragment the shared OkHttpClient. If this is the first request for the client, it
     * is built here, which in turn pulls the AuthEntity singleton.
     */
    @CanIgnoreReturnValue
    private ConsultFragment injectConsultFragment2(ConsultFragment instance) {
      ConsultFragment_MembersInjector.injectOkHttpClient(instance, singletonCImpl.okHttpClientProvider.get());
      return instance;
    }

    /**
     * Gson and AuthEntity come from DoubleCheck providers, so this fragment and MineFragment
     * receive the identical objects.
     */
    @CanIgnoreReturnValue
    private MainHomeFragment injectMainHomeFragment2(MainHomeFragment instance) {
      MainHomeFragment_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MainHomeFragment_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MineFragment injectMineFragment2(MineFragment instance) {
      MineFragment_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MineFragment_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      return instance;
    }
  }

  // Activity-level view component. Like the fragment variant, it stores only its ancestors and
  // drops the View.
  public static final class ViewCImpl extends AppApplication_HiltComponents.ViewC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity component: performs member injection for each activity type, creates child builders
  // for fragments and views, and supplies the pieces needed to build view models. Each builder
  // method returns a new builder, and nothing in this class is cached.
  public static final class ActivityCImpl extends AppApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key set with a new ViewModelCBuilder bound to this activity's retained
      // component, so every view model made through the factory gets the same
      // ActivityRetainedCImpl parent as this activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Rebuilt on each call from the key providers of the nine view models; the capacity hint 9
      // matches the nine add calls. Together with the builder, this set tells the factory which
      // view-model classes this graph supplies.
      return SetBuilder.<String>newSetBuilder(9).add(BonusViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CompanyInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ConsultFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainHomeFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MessageFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MineFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MoreMenuViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call; the caller must still set the SavedStateHandle and
      // ViewModelLifecycle before build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
      injectAboutActivity2(aboutActivity);
    }

    /**
     * Nothing is injected into LoginActivity; the call returns without touching the instance.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectBonusActivity(BonusActivity bonusActivity) {
      injectBonusActivity2(bonusActivity);
    }

    @Override
    public void injectCompanyInfoActivity(CompanyInfoActivity companyInfoActivity) {
      injectCompanyInfoActivity2(companyInfoActivity);
    }

    @Override
    public void injectH5WebviewActivity(H5WebviewActivity h5WebviewActivity) {
      injectH5WebviewActivity2(h5WebviewActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectMoreMenuActivity(MoreMenuActivity moreMenuActivity) {
      injectMoreMenuActivity2(moreMenuActivity);
    }

    @Override
    public void injectMyAppCompatActivity(MyAppCompatActivity myAppCompatActivity) {
      injectMyAppCompatActivity2(myAppCompatActivity);
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
      injectSearchActivity2(searchActivity);
    }

    @Override
    public void injectTimeSelectActivity(TimeSelectActivity timeSelectActivity) {
      injectTimeSelectActivity2(timeSelectActivity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity2(welcomeActivity);
    }

    /**
     * Fills the MyAppCompatActivity base fields first, then the AboutActivity ones. Gson is
     * fetched twice, but the DoubleCheck provider returns the same instance both times, so both
     * fields refer to one Gson.
     */
    @CanIgnoreReturnValue
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      MyAppCompatActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyAppCompatActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyAppCompatActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      AboutActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      AboutActivity_MembersInjector.injectModel(instance, homeModel());
      return instance;
    }

    /**
     * Calls the HomeModel constructor directly on every invocation, so each activity injection
     * gets its own HomeModel and only its four constructor arguments are shared singletons. This
     * path does not go through ModelModule, unlike the view-model path.
     */
    private HomeModel homeModel() {
      return new HomeModel(singletonCImpl.homeServiceProvider.get(), singletonCImpl.retrofitProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.okHttpClientProvider.get());
    }

    /**
     * BonusActivity, like CompanyInfoActivity, gets only the MyBaseActivity fields: AuthEntity,
     * Gson and HomeService.
     */
    @CanIgnoreReturnValue
    private BonusActivity injectBonusActivity2(BonusActivity instance) {
      MyBaseActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyBaseActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyBaseActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CompanyInfoActivity injectCompanyInfoActivity2(CompanyInfoActivity instance) {
      MyBaseActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyBaseActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyBaseActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      return instance;
    }

    /**
     * Base fields come first, then subclass ones. The subclass receives the same AuthEntity and
     * Gson again into its own fields, plus the shared OkHttpClient and a fresh HomeModel from
     * homeModel().
     */
    @CanIgnoreReturnValue
    private H5WebviewActivity injectH5WebviewActivity2(H5WebviewActivity instance) {
      MyAppCompatActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyAppCompatActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyAppCompatActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      H5WebviewActivity_MembersInjector.injectOkHttpClient(instance, singletonCImpl.okHttpClientProvider.get());
      H5WebviewActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      H5WebviewActivity_MembersInjector.injectModel(instance, homeModel());
      H5WebviewActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      return instance;
    }

    /**
     * MainActivity's HomeModel is separate from the ones AboutActivity and H5WebviewActivity get,
     * since homeModel() constructs a new object per call.
     */
    @CanIgnoreReturnValue
    private MainActivity injectMainActivity2(MainActivity instance) {
      MyBaseActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyBaseActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyBaseActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      MainActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MainActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MainActivity_MembersInjector.injectModel(instance, homeModel());
      return instance;
    }

    /**
     * Only AuthEntity is added on top of the MyBaseActivity fields.
     */
    @CanIgnoreReturnValue
    private MoreMenuActivity injectMoreMenuActivity2(MoreMenuActivity instance) {
      MyBaseActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyBaseActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyBaseActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      MoreMenuActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MyAppCompatActivity injectMyAppCompatActivity2(MyAppCompatActivity instance) {
      MyAppCompatActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyAppCompatActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyAppCompatActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SearchActivity injectSearchActivity2(SearchActivity instance) {
      MyBaseActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyBaseActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyBaseActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      SearchActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      SearchActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private TimeSelectActivity injectTimeSelectActivity2(TimeSelectActivity instance) {
      MyAppCompatActivity_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MyAppCompatActivity_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MyAppCompatActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      return instance;
    }

    /**
     * WelcomeActivity gets HomeService alone and no base-class fields. If nothing earlier asked
     * for HomeService, this request builds it together with Retrofit, OkHttpClient and AuthEntity,
     * since HomeService depends on all three.
     */
    @CanIgnoreReturnValue
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectService(instance, singletonCImpl.homeServiceProvider.get());
      return instance;
    }
  }

  // View-model component, one instance per ViewModelCBuilder.build() call. It holds a provider for
  // each of the nine view models, plus a HomeModel provider cached for the lifetime of this
  // component.
  public static final class ViewModelCImpl extends AppApplication_HiltComponents.ViewModelC {
    public final ModelModule modelModule;

    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ViewModelCImpl viewModelCImpl = this;

    public Provider<BonusViewModel> bonusViewModelProvider;

    public Provider<CompanyInfoViewModel> companyInfoViewModelProvider;

    public Provider<ConsultFragmentViewModel> consultFragmentViewModelProvider;

    /**
     * Wrapped in DoubleCheck, so all view models created from one ViewModelCImpl share a single
     * HomeModel, while a different ViewModelCImpl builds its own.
     */
    public Provider<HomeModel> homeModelProvider;

    public Provider<MainHomeFragmentViewModel> mainHomeFragmentViewModelProvider;

    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<MessageFragmentViewModel> messageFragmentViewModelProvider;

    public Provider<MineFragmentViewModel> mineFragmentViewModelProvider;

    public Provider<MoreMenuViewModel> moreMenuViewModelProvider;

    public Provider<SearchViewModel> searchViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ModelModule modelModuleParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.modelModule = modelModuleParam;
      // Fields are set before initialize(). The providers read them only inside get(), so nothing
      // is built during construction.
      initialize(modelModuleParam, savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ModelModule modelModuleParam,
        final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Cases 0, 2, 4, 5, 6 and 7 read homeModelProvider. Because SwitchingProvider dereferences
      // it only inside get(), it just has to be assigned before the first get() call.
      this.homeModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1));
      // The nine view-model providers are plain SwitchingProviders without DoubleCheck, so each
      // get() builds a new view model. The ids are switch keys only and need not follow the order
      // of assignment.
      this.bonusViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.companyInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.consultFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.mainHomeFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.messageFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.mineFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.moreMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
    }

    /**
     * Member injection runs after the constructor returns, so BonusViewModel's constructor cannot
     * yet see the AuthEntity or Gson fields set here.
     */
    @CanIgnoreReturnValue
    private BonusViewModel injectBonusViewModel(BonusViewModel instance) {
      BonusViewModel_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      BonusViewModel_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CompanyInfoViewModel injectCompanyInfoViewModel(CompanyInfoViewModel instance) {
      CompanyInfoViewModel_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      CompanyInfoViewModel_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      return instance;
    }

    /**
     * Only AuthEntity is added; the Application and HomeModel already arrived through the
     * factory's constructor call.
     */
    @CanIgnoreReturnValue
    private MainHomeFragmentViewModel injectMainHomeFragmentViewModel(MainHomeFragmentViewModel instance) {
      MainHomeFragmentViewModel_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MainViewModel injectMainViewModel(MainViewModel instance) {
      MainViewModel_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      MainViewModel_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      return instance;
    }

    /**
     * MineFragmentViewModel is the only view model given the OkHttpClient; it is the same instance
     * the fragments and H5WebviewActivity receive.
     */
    @CanIgnoreReturnValue
    private MineFragmentViewModel injectMineFragmentViewModel(MineFragmentViewModel instance) {
      MineFragmentViewModel_MembersInjector.injectClient(instance, singletonCImpl.okHttpClientProvider.get());
      MineFragmentViewModel_MembersInjector.injectAuth(instance, singletonCImpl.authProvider.get());
      MineFragmentViewModel_MembersInjector.injectGson(instance, singletonCImpl.gsonProvider.get());
      return instance;
    }

    /**
     * Each call builds a new map over the existing providers. Entries point at providers, so
     * looking one up creates no view model until get() is called on it.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Provider casts are needed because Java generics are invariant: a
      // Provider<BonusViewModel> is not a Provider<ViewModel>, even though every value it returns
      // is a ViewModel.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(9).put("com.eltano.app.tax.ui.viewmodel.BonusViewModel", ((Provider) bonusViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel", ((Provider) companyInfoViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel", ((Provider) consultFragmentViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel", ((Provider) mainHomeFragmentViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.MainViewModel", ((Provider) mainViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel", ((Provider) messageFragmentViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel", ((Provider) mineFragmentViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel", ((Provider) moreMenuViewModelProvider)).put("com.eltano.app.tax.ui.viewmodel.SearchViewModel", ((Provider) searchViewModelProvider)).build();
    }

    /**
     * Turns an integer id into one concrete object. A single class serves all ten bindings, with
     * the id fixed at construction.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values are 0 through 9, as assigned in initialize(); any other value reaches the
       * default branch.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.eltano.app.tax.ui.viewmodel.BonusViewModel 
          // Pattern for injected view models: construct with the Application and the shared
          // HomeModel, then pass the new object through the matching inject method to set its
          // fields. For example, id 0 yields a BonusViewModel whose HomeModel is the one cached in
          // homeModelProvider.
          return (T) viewModelCImpl.injectBonusViewModel(BonusViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get()));

          case 1: // com.eltano.app.tax.model.HomeModel 
          // Reached only through homeModelProvider's DoubleCheck, so within one ViewModelCImpl
          // this branch runs at most once. It pulls four singletons, which may trigger building
          // HomeService, Retrofit and OkHttpClient on first use.
          return (T) ModelModule_ProvidesHomeModelFactory.providesHomeModel(viewModelCImpl.modelModule, singletonCImpl.homeServiceProvider.get(), singletonCImpl.retrofitProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.okHttpClientProvider.get());

          case 2: // com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel 
          return (T) viewModelCImpl.injectCompanyInfoViewModel(CompanyInfoViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get()));

          case 3: // com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel 
          // ConsultFragmentViewModel, MoreMenuViewModel and SearchViewModel take only the
          // Application and get no member injection; MessageFragmentViewModel also takes
          // HomeModel.
          return (T) new ConsultFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 4: // com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel 
          return (T) viewModelCImpl.injectMainHomeFragmentViewModel(MainHomeFragmentViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get()));

          case 5: // com.eltano.app.tax.ui.viewmodel.MainViewModel 
          return (T) viewModelCImpl.injectMainViewModel(MainViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get()));

          case 6: // com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel 
          return (T) new MessageFragmentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get());

          case 7: // com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel 
          return (T) viewModelCImpl.injectMineFragmentViewModel(MineFragmentViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), viewModelCImpl.homeModelProvider.get()));

          case 8: // com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel 
          return (T) new MoreMenuViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 9: // com.eltano.app.tax.ui.viewmodel.SearchViewModel 
          return (T) new SearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Signals an id that no case handles, carrying that id as the error's detail.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-activity component: sits between the singleton and activity components and owns one
  // ActivityRetainedLifecycle, cached by DoubleCheck.
  public static final class ActivityRetainedCImpl extends AppApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built from here shares this retained component, and with it the
      // same lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls on the same component return the same lifecycle object; a different
      // ActivityRetainedCImpl has its own.
      return activityRetainedLifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // DoubleCheck in initialize() makes this branch run at most once per component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component holding only the singleton parent. The Service argument is not kept, and
  // there are no service-specific bindings.
  public static final class ServiceCImpl extends AppApplication_HiltComponents.ServiceC {
    public final SingletonCImpl singletonCImpl;

    public final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Root component: owns the two modules and five DoubleCheck-wrapped providers for AuthEntity,
  // Gson, OkHttpClient, Retrofit and HomeService. Each object is built on first request and reused
  // for the life of this component, and all other components read these public provider fields
  // directly.
  public static final class SingletonCImpl extends AppApplication_HiltComponents.SingletonC {
    public final NetworkModule networkModule;

    public final ApplicationContextModule applicationContextModule;

    public final SingletonCImpl singletonCImpl = this;

    public Provider<AuthEntity> authProvider;

    public Provider<HomeService> homeServiceProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<Gson> gsonProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        NetworkModule networkModuleParam) {
      this.networkModule = networkModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      // Module fields are set before initialize(); the providers read networkModule and
      // applicationContextModule only when get() runs.
      initialize(applicationContextModuleParam, networkModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final NetworkModule networkModuleParam) {
      // Ids differ from assignment order (OkHttpClient is id 4 but assigned third). Assignment
      // only has to be complete before the first get(), since lookups between providers happen
      // lazily.
      this.authProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      // DoubleCheck locks on the first get(), so two threads asking at once still end up with one
      // OkHttpClient.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.homeServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
    }

    @Override
    public void injectAppApplication(AppApplication appApplication) {
      injectAppApplication2(appApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No contribution is bound for this flag, so the set is always empty.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder over this same root, so all retained components share one
      // set of singletons.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @CanIgnoreReturnValue
    private AppApplication injectAppApplication2(AppApplication instance) {
      // Taken from the cached provider, so the application holds the same AuthEntity that
      // OkHttpClient was built with and that activities, fragments and view models receive.
      AppApplication_MembersInjector.injectAuth(instance, authProvider.get());
      return instance;
    }

    /**
     * Resolves the five root bindings by id. Dependencies between them are fetched through the
     * other cached providers, so each object is still built only once.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.eltano.app.tax.model.entity.AuthEntity 
          return (T) NetworkModule_ProvideAuthFactory.provideAuth(singletonCImpl.networkModule);

          case 1: // com.google.gson.Gson 
          return (T) NetworkModule_ProvideGsonFactory.provideGson(singletonCImpl.networkModule);

          case 2: // com.eltano.app.tax.api.service.HomeService 
          // Trace of a first homeServiceProvider.get(): case 2 asks retrofitProvider, case 3 asks
          // okHttpClientProvider, and case 4 asks authProvider (case 0) and the context. The
          // results then unwind, so HomeService is built last, and later calls return the cached
          // objects without entering this switch.
          return (T) NetworkModule_ProvidesHomeServiceFactory.providesHomeService(singletonCImpl.networkModule, singletonCImpl.retrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvidesRetrofitFactory.providesRetrofit(singletonCImpl.networkModule, singletonCImpl.okHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // The client is built from the application Context and the AuthEntity singleton, so the
          // AuthEntity the app and activities hold is the one the client was given.
          return (T) NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authProvider.get());

          // initialize() assigns only ids 0 to 4; any other id throws AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
