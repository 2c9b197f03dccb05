/*
 * Shows a brief Android toast with the given message from the supplied context.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class CommonToast {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
