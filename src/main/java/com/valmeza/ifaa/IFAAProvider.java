/*
 * A ContentProvider used only as a startup hook. Android creates it when the app starts, and
 * onCreate stores the context and runs IFAAManager.IFAAInit on a new thread. Every data method
 * returns null or 0.
 */
package com.valmeza.ifaa;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple IFAA 初始化引用此类
 */
public class IFAAProvider extends ContentProvider {

    @SuppressLint("StaticFieldLeak")
    static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext();
        // 应用启动时在子线程中完成初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                IFAAManager.IFAAInit(appContext);
            }
        }).start();
        // Returns right away, before the background init finishes, so IFAAManager.isInit may still
        // be false at first use.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri p0, @Nullable String[] p1, @Nullable String p2, @Nullable String[] p3, @Nullable String p4) {
        // query, getType and insert return null, and delete and update return 0.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri p0) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri p0, @Nullable ContentValues p1) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri p0, @Nullable String p1, @Nullable String[] p2) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri p0, @Nullable ContentValues p1, @Nullable String p2, @Nullable String[] p3) {
        return 0;
    }
}
