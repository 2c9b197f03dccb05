/*
 * Shows a one-line message with sure and cancel buttons from the kx_dialog_confirm layout. The
 * constructor wires both buttons to the current OnSelectListener. setContent fills the message
 * text.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.gov.velsatia.gt4.bundle.tpass.R;

/**
 * A message with sure and cancel buttons. The buttons only report to the listener; closing the
 * dialog is left to it.
 */
public class ConfirmDialog extends Dialog {
    private final TextView tvContent;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void selectCancelListener();

        void selectSureListener();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kx_dialog_confirm);
        tvContent = findViewById(R.id.kx_dialog_content);
        findViewById(R.id.kx_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnSelectListener has run, or after it is set to null, do
                // nothing.
                if (onSelectListener != null) onSelectListener.selectSureListener();
            }
        });
        findViewById(R.id.kx_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) onSelectListener.selectCancelListener();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
