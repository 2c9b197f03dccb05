/*
 * Shows a fixed web page in the host activity after copying the OkHttp client's cookies for a
 * stored domain into the WebView cookie store. initData reads the domain from MMKV, loads that
 * domain's cookies from the client's cookie jar, and flattens them with encodeCookie. It then
 * writes them under the page url with syncCookie, and only after that builds the AgentWeb view and
 * navigates. onPause and onResume post help-visibility messages on the Messenger bus and forward
 * to the WebView lifecycle. onDestroy destroys the WebView and clears the field, so later
 * callbacks skip it.
 */
package com.eltano.app.tax.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.FragmentConsultBinding;
import com.eltano.app.tax.ui.viewmodel.ConsultFragmentViewModel;
import com.just.agentweb.AgentWeb;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@AndroidEntryPoint
public class ConsultFragment extends Hilt_ConsultFragment<FragmentConsultBinding, ConsultFragmentViewModel> {
    /**
     * Null until initData has run with a host activity, and null again after onDestroy; each
     * lifecycle callback checks it before use.
     */
    AgentWeb.PreAgentWeb webView;

    /**
     * Page opened by initData and also the url under which the synced cookies are written, so both
     * must name the same site.
     */
    String url ="https://12366.velsatia.gov.cn/xiaohui-wap/?_state=0#/";



    /**
     * Filled by Hilt through ConsultFragment_MembersInjector before initData runs; its cookie jar
     * is the only source of the cookies copied into the WebView.
     */
    @Inject
    OkHttpClient okHttpClient;

    /**
     * Joins each cookie's toString() form with a line break, which no cookie holds. For example,
     * cookies a=1 and b=2 give "a=1\nb=2", and an empty list gives "".
     */
    private String encodeCookie(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            sb.append(cookie.toString()).append("\n");
        }

        // Drops only the trailing line break added after the last cookie. The guard skips this for
        // an empty list, where lastIndexOf would return -1.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.lastIndexOf("\n"));

        return sb.toString();
    }



    /**
     * Writes each line of cookies as one cookie. Returns true when the WebView cookie store holds
     * any cookie for url after the write. initData ignores the result.
     */
    public boolean syncCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (String single : cookies.split("\n")) {
            cookieManager.setCookie(url, single);
        }
         return !TextUtils.isEmpty(cookieManager.getCookie(url));
    }

    @Override
    public void initData() {
        super.initData();
        final MMKV mmkv = MMKV.defaultMMKV();
        String domain = mmkv.decodeString("domain");
        // A missing or empty stored domain falls back to the built-in default, so the cookie
        // lookup always has an address to parse.
        if(TextUtils.isEmpty(domain)){
            domain = "https://etax.jiangxi.velsatia.gov.cn";
        }
        List<Cookie> cookies = okHttpClient.cookieJar().loadForRequest(HttpUrl.parse(domain));
        // Cookies are enabled and written before the WebView exists and before go(url), so the
        // first page request can already carry them.
        CookieManager.getInstance().setAcceptCookie(true);
        String encodedCookies = encodeCookie(cookies);

        syncCookie(url, encodedCookies);

        Activity activity = getActivity();
        // With no host activity there is no parent view; the cookies stay synced, but no WebView
        // is built and webView stays null.
        if(activity==null){
            return;
        }
        webView =  AgentWeb.with(activity)
                .setAgentWebParent(activity.findViewById(R.id.framelaout1),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready();
        webView.go(url);
        // These settings are applied to the WebView after navigation has started; compatibility
        // mode lets a secure page load some insecure subresources, as the WebView setting defines.
        webView.get().getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.get().getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_HARDWARE,null);


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Messenger.getDefault().unregister(this);
        if(webView!=null) {
            webView.get().getWebLifeCycle().onDestroy();
            webView = null;

        }
    }




    @Override
    public void onPause() {
        super.onPause();
        // Pausing posts SHOW_HELP and resuming posts HIDE_HELP, so Messenger listeners learn when
        // this page leaves or returns to the front.
        Messenger.getDefault().sendNoMsg("SHOW_HELP");
        if(webView!=null) {
            webView.get().getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Messenger.getDefault().sendNoMsg("HIDE_HELP");
       if(webView!=null) {
           webView.get().getWebLifeCycle().onResume();
       }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_consult;
    }

    @Override
    public int initVariableId() {
        return 10;
    }
}
