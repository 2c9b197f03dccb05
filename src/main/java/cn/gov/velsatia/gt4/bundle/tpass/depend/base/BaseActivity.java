/*
 * Base for the SDK screens. It fixes the setup order so subclasses can rely on the layout existing
 * in initUI and on intent data being read before initData. It also owns one lazily built,
 * non-cancelable progress dialog, which is dismissed again in onDestroy.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 认证SDK页面的基类。onCreate依次：setContentView(getLayoutId())（为0时不设置）、
 * initIntentData（读取启动参数）、initUI（查找控件）、initData（开始业务）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgressDialog call and reused after that; null until then.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, for screens that have no layout resource.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initIntentData();
        initUI();
        initData();
    }

    /**
     * @return 布局，0表示无布局
     */
    public abstract int getLayoutId();

    public abstract void initIntentData();

    public abstract void initUI();

    public abstract void initData();

    /**
     * 显示不可取消的加载框
     */
    public void showProgressDialog() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // getWindow may return null. The transparent background leaves only the spinner
            // visible.
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // A call while the dialog is already showing does nothing, so repeated show calls need no
        // matching hide calls.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it does not outlive the activity's
        // window.
        hideProgressDialog();
        super.onDestroy();
    }
}
