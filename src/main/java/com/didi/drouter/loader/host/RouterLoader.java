package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.eltano.app.tax.ui.activity.BonusActivity;
import com.eltano.app.tax.ui.activity.CompanyInfoActivity;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.eltano.app.tax.ui.activity.InvoiceScannerActivity;
import com.eltano.app.tax.ui.activity.LoginActivity;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.TimeSelectActivity;

import java.util.Map;

/**
 * The route table of the app, as DRouter's Gradle plugin writes it: one entry for each @Router
 * path in the code. DRouter's RouterStore loads it by this name on init.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RouterLoader extends MetaLoader {

    @Override
    public void load(Map data) {
        activity(data, "/app/home", MainActivity.class);
        activity(data, "/app/company/info", CompanyInfoActivity.class);
        activity(data, "/app/login", LoginActivity.class);
        activity(data, "/app/bonus", BonusActivity.class);
        activity(data, "/app/h5view", H5WebviewActivity.class);
        activity(data, "/app/invoice/scanner", InvoiceScannerActivity.class);
        activity(data, "/app/timeselect", TimeSelectActivity.class);
    }

    private static void activity(Map data, String path, Class<?> target) {
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("", "", path, target, null, null, null, 0, 0, false));
    }
}
