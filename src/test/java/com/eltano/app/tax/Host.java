package com.eltano.app.tax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;
import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/** Test helpers: the app's server on loopback, activities started as Android would, waits. */
public final class Host {
    private static final List<ActivityController<?>> launched = new ArrayList<>();
    private static SdkServer sdk;

    private Host() {
    }

    /**
     * Starts the app server stand-in and points the app's MMKV "domain" at it. Call it first in a
     * test: it also closes the activities an earlier test left open (their Messenger registrations
     * would answer this test's messages), hands this test's Application to blankj's Utils and sets
     * the clock to now.
     */
    public static AppServer appServer() {
        closeActivities();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppServer server = AppServer.start();
        MMKV.defaultMMKV().encode("domain", server.url());
        return server;
    }

    /** Pauses, stops and destroys every activity launched through Host, newest first. */
    public static void closeActivities() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        launched.clear();
    }

    /**
     * A fresh SDK server for this test, registered as the "standin" environment the app's config
     * names. It takes the port of the earlier ones in this sandbox, since the app's APIs keep the
     * first SDK address they read.
     */
    public static SdkServer sdkServer() {
        int port = 0;
        if (sdk != null) {
            port = Integer.parseInt(sdk.url().replaceAll(".*:(\\d+)/$", "$1"));
            try {
                sdk.stop();
            } catch (IllegalStateException stoppedByTheTest) {
                // already stopped
            }
        }
        sdk = SdkServer.start(port);
        RequestUrl.putUrl("standin", sdk.url());
        return sdk;
    }

    /** Builds, creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    /** The next activity the application was asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; background threads post their results there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
