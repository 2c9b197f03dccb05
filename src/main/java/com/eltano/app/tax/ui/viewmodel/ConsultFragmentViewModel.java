/*
 * A view model built on HomeModel for the consult screen; it adds nothing to the base class, and
 * Hilt passes in the Application through the injected constructor.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltano.app.tax.model.HomeModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;

@HiltViewModel
public class ConsultFragmentViewModel extends BaseViewModel<HomeModel> {

    @Inject
    public ConsultFragmentViewModel(@NonNull Application application) {
        super(application);
    }

}
