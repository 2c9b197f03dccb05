/*
 * Centered popup that renders HTML notice text. Tapped links open in H5WebviewActivity; confirming
 * stores the given version as an int under the licence key in the default MMKV, and cancelling
 * exits the app.
 */
package com.eltano.app.tax.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mmkv.MMKV;
import com.zzhoujay.richtext.RichText;

public class NoticePopup extends CenterPopupView {
    public String htmlContent;
    public int licenseVersion;
    public NoticePopup(@NonNull Context context, String content, int version) {
        super(context);
        htmlContent = content;
        licenseVersion = version;
    }

    @Override
    public int getImplLayoutId(){
        return R.layout.pop_notice;
    }
    /**
     * These overrides only return the parent's values.
     */
    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView wvContent = findViewById(R.id.framelayout_content);
        // Returning true consumes the link click; the URL is passed as the code extra, with a
        // fixed title.
        RichText.fromHtml(htmlContent).urlClick(
                (url) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", url);
                    bundle.putString("title", "条款");
                    Intent intent = new Intent(getContext(), H5WebviewActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    return true;
                }
        ).into(wvContent);
        // Dismisses and then saves licenseVersion; cancel stores nothing.
        findViewById(R.id.btn_confirm).setOnClickListener((View view)->{
            this.dismiss();
            MMKV.defaultMMKV().encode("licence", licenseVersion);
        });
        // Cancel exits the whole app rather than just closing the popup.
        findViewById(R.id.btn_cancle).setOnClickListener((View view)->{
            AppUtils.exitApp();
        });
    }
}
