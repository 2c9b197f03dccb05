// Stand-in for MVVMHabit's Utils (not served by any registry here): gives the application context. The
// app never calls the library's init, so the context is the running Application (found by
// com.blankj.utilcode's Utils).
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static Context getContext() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
