// Stand-in for XPopup's BasePopupView (not served by any registry here): a popup drawn over its
// activity. show() builds the content on first use (initPopupContent, then onCreate) and lays the popup
// over the activity's decor view on a shade; dismiss() takes it off. While it shows, the back key is
// taken by the popup (it dismisses when dismissOnBackPressed), a touch on the shade dismisses it when
// dismissOnTouchOutside, and it goes away when the host lifecycle is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;
    private Lifecycle hostLifecycle;

    private final LifecycleEventObserver hostObserver = (LifecycleOwner source, Lifecycle.Event event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
        }
    };

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (popupInfo.dismissOnBackPressed) {
                dismiss();
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo != null && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /**
     * Builds the popup's views; runs on the first show, and again after a destroying dismiss.
     */
    protected abstract void initPopupContent();

    /**
     * Runs once the content is built, before the popup first shows.
     */
    protected void onCreate() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() == null) {
            setBackgroundColor(popupInfo.hasBlurBg ? Color.argb(0x99, 0, 0, 0) : Color.argb(0x55, 0, 0, 0));
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hostLifecycle = popupInfo.hostLifecycle != null ? popupInfo.hostLifecycle
                    : activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
            if (hostLifecycle != null) {
                hostLifecycle.addObserver(hostObserver);
            }
            if (activity instanceof ComponentActivity) {
                backCallback.remove();
                ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
            }
            backCallback.setEnabled(true);
        }
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        backCallback.setEnabled(false);
        backCallback.remove();
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(hostObserver);
            hostLifecycle = null;
        }
        if (created && popupInfo != null && popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    /**
     * Dismisses once any show in progress has finished. Shows here finish at once, so this dismisses
     * now on the main thread, and from another thread as soon as the main thread runs it.
     */
    public void smartDismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss();
        } else {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
