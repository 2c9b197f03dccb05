/*
 * Drives the fingerprint screen from the authenticator's status updates, through static state
 * shared by the poster and the activity. updateAuthStatus posts to the main thread and stores the
 * info and status. It then renders on an open screen or, when show is set and input is awaited,
 * starts one. render updates the text and finishes the screen on success, cancel, fallback and
 * completion. Completion is delayed by FAILURE_SHOWN_MS when a failure was shown. The buttons and
 * back only cancel the authenticator; the screen closes when the resulting status arrives.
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

import java.lang.ref.WeakReference;

/**
 * The default fingerprint UI: the reason title, the verification status, a cancel button and,
 * when a fallback title is set, a fallback button. It opens when the authenticator starts
 * waiting for a finger and closes once the verification is over. Cancel and fallback stop the
 * authenticator; fallback is remembered (isFallbackTriggered) so that the cancel it causes is
 * reported as RESULT_FALLBACK.
 * Layout ifaa_activity_fingerprint_auth, looked up by name.
 */
public class FingerPrintAuthActivity extends Activity {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * How long a failure text stays readable before a completion closes the screen.
     */
    private static final long FAILURE_SHOWN_MS = 1000;

    private static WeakReference<FingerPrintAuthActivity> sShowing = new WeakReference<>(null);
    private static IFAABaseInfo sBaseInfo;
    private static AuthStatusCode sStatus;
    /**
     * Set once a failure text has been shown in this verification and cleared on each new wait; it
     * chooses the close delay.
     */
    private static boolean sFailureShown;
    /**
     * volatile, so a write on one thread is seen by reads on any other.
     */
    private static volatile boolean fallbackTriggered;

    private TextView statusView;

    public static boolean isFallbackTriggered() {
        return fallbackTriggered;
    }

    public static void setFallbackTriggered(boolean triggered) {
        fallbackTriggered = triggered;
    }

    /**
     * Shows the status; with show set, STATUS_WAITING_FOR_INPUT opens the UI when it is not
     * open. Callable from any thread.
     */
    public static void updateAuthStatus(final IFAABaseInfo baseInfo, final AuthStatusCode status, final boolean show) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                FingerPrintAuthActivity activity = sShowing.get();
                // A finishing screen counts as closed, so it is neither rendered to nor, outside a
                // wait, replaced.
                boolean open = activity != null && !activity.isFinishing();
                if (status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
                    sFailureShown = false;
                }
                sBaseInfo = baseInfo;
                sStatus = status;
                if (open) {
                    activity.render(status);
                } else if (show && status == AuthStatusCode.STATUS_WAITING_FOR_INPUT) {
                    Context context = baseInfo.getContext();
                    Intent intent = new Intent(context, FingerPrintAuthActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res("layout", "ifaa_activity_fingerprint_auth"));
        // Outside touches do not close the screen, so every close goes through the authenticator's
        // cancel.
        setFinishOnTouchOutside(false);
        sShowing = new WeakReference<>(this);

        TextView titleView = findViewById(res("id", "ifaa_fp_title"));
        statusView = findViewById(res("id", "ifaa_fp_status"));
        Button fallbackButton = findViewById(res("id", "ifaa_fp_fallback"));
        Button cancelButton = findViewById(res("id", "ifaa_fp_cancel"));
        TextView powerView = findViewById(res("id", "ifaa_fp_power"));

        IFAABaseInfo baseInfo = sBaseInfo;
        String reason = baseInfo != null ? baseInfo.getReasionTitle() : null;
        titleView.setText(reason != null ? reason : "指纹验证");
        String fallback = baseInfo != null ? baseInfo.getFallbackTitle() : null;
        // The fallback button appears only when a fallback title is set.
        if (fallback != null) {
            fallbackButton.setText(fallback);
            fallbackButton.setVisibility(View.VISIBLE);
        } else {
            fallbackButton.setVisibility(View.GONE);
        }
        powerView.setVisibility(baseInfo != null && Boolean.TRUE.equals(baseInfo.getShowPowerByIfaaTv())
                ? View.VISIBLE : View.GONE);

        fallbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the cancel, so the status that the cancel produces can be told apart
                // from a plain cancel.
                setFallbackTriggered(true);
                stopAuthenticator();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAuthenticator();
            }
        });

        render(sStatus != null ? sStatus : AuthStatusCode.STATUS_WAITING_FOR_INPUT);
    }

    @Override
    public void onBackPressed() {
        stopAuthenticator();
    }

    @Override
    protected void onDestroy() {
        if (sShowing.get() == this) {
            sShowing = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /**
     * With no info there is no authenticator to cancel and no status will come to close the
     * screen, so it finishes directly.
     */
    private void stopAuthenticator() {
        IFAABaseInfo baseInfo = sBaseInfo;
        if (baseInfo != null) {
            baseInfo.getAuthenticator().cancel();
        } else {
            finish();
        }
    }

    private void render(AuthStatusCode status) {
        switch (status) {
            case STATUS_WAITING_FOR_INPUT:
                statusView.setText("请验证指纹");
                break;
            case STATUS_INPUTTING:
                statusView.setText("正在验证…");
                break;
            case STATUS_NO_MATCH:
                statusView.setText("指纹不匹配，请再试一次");
                break;
            case RESULT_SUCCESS:
                statusView.setText("验证成功");
                // Success closes at once, without the delay that completion after a failure gets.
                finish();
                break;
            case RESULT_FAIL:
                sFailureShown = true;
                statusView.setText("指纹验证失败");
                break;
            case RESULT_SYSTEMBLOCK:
                sFailureShown = true;
                statusView.setText("失败次数过多，指纹验证已被暂时锁定");
                break;
            case RESULT_TIMEOUT:
                sFailureShown = true;
                statusView.setText("验证超时");
                break;
            case RESULT_CANCELED:
            case RESULT_FALLBACK:
                finish();
                break;
            case RESULT_COMPLETED:
                // a failure stays readable for a moment
                MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, sFailureShown ? FAILURE_SHOWN_MS : 0);
                break;
            default:
                break;
        }
    }

    private int res(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
