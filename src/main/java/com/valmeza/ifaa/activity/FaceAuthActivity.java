/*
 * Keeps one face verification's state in static fields that are written only on the main thread,
 * so the authenticator's status updates and the screen share it. updateAuthStatus posts each
 * status to the main looper and stores it. It then renders it on the open screen, starts the
 * screen on STATUS_WAITING_FOR_INPUT, or reports the failure when the verification completes with
 * no screen open. reportFailure turns the remembered failure into an IFAAResult and clears the
 * callback, so a later call finds nothing to report.
 */
package com.valmeza.ifaa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.auth.IfaaRegisterHandler;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.views.FaceAuthSuccessView;

import java.lang.ref.WeakReference;

/**
 * The default face UI. It opens when the authenticator starts waiting for a face, shows the
 * progress, and plays the success tick (FaceAuthSuccessView) before closing. For the face type
 * the register handler reports failures as status only, so this screen owns the failure
 * result: after a failure the user may retry (the handler replays the server's request) or
 * close, and closing hands the failure to the IFAACallback.
 * Layout ifaa_activity_face_auth, looked up by name.
 */
public class FaceAuthActivity extends Activity {

    /**
     * The static fields below are changed only in runnables posted here or in UI callbacks, which
     * both run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Weak, so the static field does not keep a destroyed screen alive; get() returns null once it
     * is gone.
     */
    private static WeakReference<FaceAuthActivity> sShowing = new WeakReference<>(null);
    private static IFAABaseInfo sBaseInfo;
    private static IfaaRegisterHandler sHandler;
    private static IFAACallback sCallback;
    /**
     * The last status received; onCreate renders it, so a status that arrives before the screen
     * exists still shows.
     */
    private static AuthStatusCode sStatus;
    private static String sMessage;
    private static boolean sCanRetry;
    /** The failure of the current verification, until it is reported or retried. */
    private static AuthStatusCode sFailure;
    /** The user closed the screen: report as soon as the verification is over. */
    private static boolean sClosing;
    /** The current verification reported a success. */
    private static boolean sSucceeded;

    private TextView statusView;
    private FaceAuthSuccessView successView;
    private Button retryButton;

    /**
     * Shows the status; STATUS_WAITING_FOR_INPUT opens the UI when it is not open. message
     * replaces the status's own text when not null; canRetry offers a retry after a failed
     * match. Callable from any thread.
     */
    public static void updateAuthStatus(final boolean canRetry, final IfaaRegisterHandler handler, final String message,
                                        final IFAABaseInfo baseInfo, final AuthStatusCode status,
                                        final IFAACallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A new wait begins a new verification, so the flags left by the previous one are
                // reset before anything else.
                if (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
                    sFailure = null;
                    sClosing = false;
                    sSucceeded = false;
                }
                if (status == AuthStatusCode.RESULT_SUCCESS) {
                    sSucceeded = true;
                }
                sCanRetry = canRetry;
                sHandler = handler;
                sMessage = message;
                sBaseInfo = baseInfo;
                sCallback = callback;
                sStatus = status;
                // Only the four codes in isFailure are remembered; STATUS_NO_MATCH is not one, so
                // a mismatch alone never offers a retry.
                if (isFailure(status)) {
                    sFailure = status;
                }
                FaceAuthActivity activity = sShowing.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.render(status);
                } else if (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
                    Context context = baseInfo.getContext();
                    Intent intent = new Intent(context, FaceAuthActivity.class);
                    // An application or service context has no task to join, and Android refuses
                    // to start an activity from it without FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else if (status == AuthStatusCode.RESULT_COMPLETED && !isSucceeded()) {
                    // nobody can answer on screen any more
                    reportFailure();
                }
            }
        });
    }

    /**
     * RESULT_FALLBACK is not listed, so a fallback never becomes sFailure.
     */
    private static boolean isFailure(AuthStatusCode status) {
        return status == AuthStatusCode.RESULT_FAIL || status == AuthStatusCode.RESULT_SYSTEMBLOCK
                || status == AuthStatusCode.RESULT_TIMEOUT || status == AuthStatusCode.RESULT_CANCELED;
    }

    private static boolean isSucceeded() {
        return sSucceeded;
    }

    /**
     * Hands the failure of the current verification to the callback, once.
     */
    private static void reportFailure() {
        // The fields are copied into locals and cleared before the callback runs, so the same
        // failure is never reported twice and a callback that starts a new verification sees fresh
        // state.
        IFAACallback callback = sCallback;
        AuthStatusCode failure = sFailure;
        boolean closing = sClosing;
        sFailure = null;
        sClosing = false;
        sCallback = null;
        if (callback == null) {
            return;
        }
        IFAAResult result;
        // A remembered failure wins over closing. For example, a close after a timeout reports
        // code 13, not 12. With neither a failure nor a close, as when the verification completes
        // without success, the result is code 24.
        if (failure == AuthStatusCode.RESULT_FAIL) {
            result = new IFAAResult("14", "系统人脸验证失败");
        } else if (failure == AuthStatusCode.RESULT_SYSTEMBLOCK) {
            result = new IFAAResult("15", "连续多次校验失败，人脸校验被暂时锁定");
        } else if (failure == AuthStatusCode.RESULT_TIMEOUT) {
            result = new IFAAResult("13", "认证超时");
        } else if (failure == AuthStatusCode.RESULT_CANCELED || closing) {
            result = new IFAAResult("12", "本地认证操作已被取消");
        } else {
            result = new IFAAResult("24", "人脸验证未完成");
        }
        callback.onResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are found by name in the app's own package, so the layout and every id below
        // must exist under exactly these names; a missing name gives id 0.
        setContentView(res("layout", "ifaa_activity_face_auth"));
        // Touches outside the screen do not finish it, because finishing that way would skip
        // close() and leave the result unreported.
        setFinishOnTouchOutside(false);
        sShowing = new WeakReference<>(this);

        TextView titleView = findViewById(res("id", "ifaa_face_title"));
        statusView = findViewById(res("id", "ifaa_face_status"));
        successView = findViewById(res("id", "ifaa_face_success"));
        retryButton = findViewById(res("id", "ifaa_face_retry"));
        Button closeButton = findViewById(res("id", "ifaa_face_close"));
        TextView powerView = findViewById(res("id", "ifaa_face_power"));

        IFAABaseInfo baseInfo = sBaseInfo;
        String reason = baseInfo != null ? baseInfo.getReasionTitle() : null;
        titleView.setText(reason != null ? reason : "人脸验证");
        powerView.setVisibility(baseInfo != null && Boolean.TRUE.equals(baseInfo.getShowPowerByIfaaTv())
                ? View.VISIBLE : View.GONE);

        successView.setSuccessListener(new FaceAuthSuccessView.OnSuccessListener() {
            @Override
            public void onSuccess() {
                finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IfaaRegisterHandler handler = sHandler;
                // Retry works only after a remembered failure. Clearing it lets the replayed
                // attempt be judged on its own, and resetting the success view lets its tick play
                // again.
                if (handler != null && sFailure != null) {
                    sFailure = null;
                    retryButton.setVisibility(View.GONE);
                    successView.resetState();
                    handler.sendRegisterMessage();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Renders a status that arrived before the screen was created; if none has arrived, it
        // shows the waiting text.
        render(sStatus != null ? sStatus : AuthStatusCode.STATUS_WAITING_FOR_INPUT);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer screen created before this one is
        // destroyed keeps its place.
        if (sShowing.get() == this) {
            sShowing = new WeakReference<>(null);
        }
        successView.cancelAnimations();
        super.onDestroy();
    }

    /**
     * After a failure: report it and leave. While waiting: stop the authenticator; its end is
     * reported as a cancel.
     */
    private void close() {
        // After a failure or a completed verification there is nothing left to stop, so the result
        // is reported now. Otherwise the screen cancels the authenticator, and sClosing makes a
        // later RESULT_COMPLETED, which arrives with no screen open, report code 12.
        if (sFailure != null || sStatus == AuthStatusCode.RESULT_COMPLETED) {
            reportFailure();
            finish();
            return;
        }
        sClosing = true;
        IFAABaseInfo baseInfo = sBaseInfo;
        if (baseInfo != null) {
            baseInfo.getAuthenticator().cancel();
        }
        finish();
    }

    private void render(AuthStatusCode status) {
        String text = null;
        // Hidden on every render; only the failure cases below show it again.
        retryButton.setVisibility(View.GONE);
        switch (status) {
            case STATUS_WAITING_FOR_INPUT:
                text = "请正视屏幕";
                break;
            case STATUS_INPUTTING:
                text = "正在识别…";
                break;
            case STATUS_NO_MATCH:
                text = "未能识别，请调整姿势";
                break;
            case RESULT_SUCCESS:
                text = "验证成功";
                // The radius is half the smaller side, so a 300 by 240 view gives 120. The success
                // listener set in onCreate finishes the screen once the tick ends.
                successView.playSuccessAnimation(Math.min(successView.getWidth(), successView.getHeight()) / 2);
                break;
            case RESULT_FAIL:
                text = "人脸验证失败";
                if (sCanRetry) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                break;
            case RESULT_SYSTEMBLOCK:
                text = "连续多次校验失败，人脸校验被暂时锁定";
                break;
            case RESULT_TIMEOUT:
                text = "认证超时";
                break;
            case RESULT_CANCELED:
                text = "已取消";
                break;
            case RESULT_COMPLETED:
                // A close, or an end with neither a failure nor a success, reports and leaves. A
                // failure stays on screen for a retry or a close, and a success waits for the
                // tick.
                if (sClosing || (sFailure == null && !isSucceeded())) {
                    reportFailure();
                    finish();
                } else if (sFailure == AuthStatusCode.RESULT_FAIL && sCanRetry) {
                    retryButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // A message from the caller replaces the status text in every case, including success.
        if (sMessage != null) {
            text = sMessage;
        }
        if (text != null) {
            statusView.setText(text);
        }
    }

    private int res(String type, String name) {
        // Returns 0 when the package has no resource of that type and name.
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
