/*
 * FragmentNavigator subclass that only forwards its context, fragment manager and container id to
 * the parent and adds no behaviour.
 */
package com.eltano.app.tax.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.FragmentNavigator;

public class CustomNavigator extends FragmentNavigator {

    public CustomNavigator(@NonNull Context context, @NonNull FragmentManager fragmentManager, int containerId) {
        super(context, fragmentManager, containerId);
    }
}
