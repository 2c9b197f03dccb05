/*
 * Sets the auth, gson and service fields of a MyBaseActivity from three Dagger providers. The
 * constructor, or create, stores the providers. Each injectMembers call then takes one value from
 * each provider in the order auth, gson, service and passes it to the matching static setter,
 * which only assigns the field. The setters can also be called alone to fill one field with a
 * given value. Because the injector is generic over the binding and view model types, one class
 * serves every MyBaseActivity parameterisation.
 */
package com.eltano.app.tax.ui.base;

import androidx.databinding.ViewDataBinding;

import com.eltano.app.tax.api.service.HomeService;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import me.goldze.mvvmhabit.base.BaseViewModel;

@QualifierMetadata
@DaggerGenerated
public final class MyBaseActivity_MembersInjector<V extends ViewDataBinding, VM extends BaseViewModel> implements MembersInjector<MyBaseActivity<V, VM>> {
    /**
     * get() on this and the other two providers runs once per injectMembers call, so each
     * injection receives whatever the provider returns at that moment.
     */
    public final Provider<AuthEntity> authProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<HomeService> serviceProvider;

    public MyBaseActivity_MembersInjector(Provider<AuthEntity> authProvider, Provider<Gson> gsonProvider,
                                          Provider<HomeService> serviceProvider) {
        this.authProvider = authProvider;
        this.gsonProvider = gsonProvider;
        this.serviceProvider = serviceProvider;
    }

    public static <V extends ViewDataBinding, VM extends BaseViewModel> MembersInjector<MyBaseActivity<V, VM>> create(
            Provider<AuthEntity> authProvider, Provider<Gson> gsonProvider,
            Provider<HomeService> serviceProvider) {
        return new MyBaseActivity_MembersInjector<V, VM>(authProvider, gsonProvider, serviceProvider);
    }

    /**
     * The setters assign the activity's fields from outside its class, so those fields must stay
     * visible within this package; making them private would break these assignments.
     */
    @Override
    public void injectMembers(MyBaseActivity<V, VM> instance) {
        injectAuth(instance, authProvider.get());
        injectGson(instance, gsonProvider.get());
        injectService(instance, serviceProvider.get());
    }

    @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyBaseActivity.auth")
    public static <V extends ViewDataBinding, VM extends BaseViewModel> void injectAuth(
            MyBaseActivity<V, VM> instance, AuthEntity auth) {
        instance.auth = auth;
    }

    @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyBaseActivity.gson")
    public static <V extends ViewDataBinding, VM extends BaseViewModel> void injectGson(
            MyBaseActivity<V, VM> instance, Gson gson) {
        instance.gson = gson;
    }

    @InjectedFieldSignature("com.eltano.app.tax.ui.base.MyBaseActivity.service")
    public static <V extends ViewDataBinding, VM extends BaseViewModel> void injectService(
            MyBaseActivity<V, VM> instance, HomeService service) {
        instance.service = service;
    }
}
