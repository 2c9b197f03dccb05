/*
 * Builds the face-risk agreement dialog from the kx_dialog_face_risk layout. The title, content
 * and tip setters each return the dialog so calls can be chained. The constructor wires the sure
 * and cancel buttons to whatever OnSelectListener is set when a click happens.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.gov.velsatia.gt4.bundle.tpass.R;

/**
 * The face-recognition risk agreement: a title, the agreement text and a tip, with agree and
 * refuse buttons. The buttons only report to the listener; closing the dialog is left to it.
 */
public class FaceRiskDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvTip;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void selectSureListener();

        void selectCancelListener();
    }

    public FaceRiskDialog(Context context) {
        super(context);
        // The title bar must be turned off before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kx_dialog_face_risk);
        tvTitle = findViewById(R.id.kx_dialog_title);
        tvContent = findViewById(R.id.kx_dialog_content);
        tvTip = findViewById(R.id.kx_dialog_tip);
        findViewById(R.id.kx_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click on either button has no effect.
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

    /**
     * This only sets the layout's own title text view; it does not change the window title.
     */
    public FaceRiskDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public FaceRiskDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * An empty tip hides its line.
     */
    public FaceRiskDialog setTip(String tip) {
        tvTip.setText(tip);
        // Example: setTip("") or setTip(null) hides the tip line, and a non-empty tip shows it
        // again.
        tvTip.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
