/*
 * Holds the bound search text and two click listeners; close and back both call finish(), so
 * either one ends the screen the same way.
 */
package com.eltano.app.tax.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseViewModel;

@HiltViewModel
public class SearchViewModel extends BaseViewModel {
    /**
     * Starts with no value until the bound view writes to it.
     */
    public ObservableField<String> searchText = new ObservableField<>();

    public View.OnClickListener closeClickListener = (view) -> finish();
    public View.OnClickListener backClickListener = (view) -> finish();

    @Inject
    public SearchViewModel(@NonNull Application application) {
        super(application);
    }
}
