/*
 * Holds no state or commands; it only passes the Application to BaseViewModel so Hilt can build
 * it.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;

@HiltViewModel
public class MoreMenuViewModel extends BaseViewModel {
    @Inject
    public MoreMenuViewModel(@NonNull Application application) {
        super(application);
    }
}
