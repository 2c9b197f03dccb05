/*
 * Shows web content in an AgentWeb WebView, chosen by intent extras: a direct "url", a URL built
 * from the stored "h5" base and AuthEntity user data when "sid" is given, or a system notice
 * fetched by "code". For a URL, the injected OkHttpClient's cookies for the portal domain are
 * filtered to those matching the target and copied into the WebView CookieManager before the page
 * loads. For a notice, the HTML comes from HomeModel and is loaded into a WebView built inside the
 * response callback. Pause, resume, destroy and key events are forwarded to AgentWeb once
 * preAgentWeb exists.
 */
package com.eltano.app.tax.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.coolindicator.sdk.CoolIndicator;
import com.didi.drouter.annotation.Router;
import com.eltano.app.tax.R;
import com.eltano.app.tax.api.service.DefaultObserver;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BaseRpnBody;
import com.eltano.app.tax.model.entity.TbAppSysNotice;
import com.eltano.app.tax.utils.UrlUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@Router(path = "/app/h5view")
@AndroidEntryPoint
public class H5WebviewActivity extends Hilt_H5WebviewActivity {
    /**
     * Overwritten from the extras when present; Bundle.getString returns null for a missing key,
     * so url and title can become null.
     */
    public String url = "";
    public String title = "";
    public String sid;
    public String noticeCode;
    public CoolIndicator indicator;
    /**
     * Null until a page is built, in onCreate for a URL or in the notice callback; the lifecycle
     * and key methods check it first.
     */
    public AgentWeb.PreAgentWeb preAgentWeb;
    @Inject
    public HomeModel model;
    @Inject
    public Gson gson3;

    /**
     * Its cookie jar is the source of the session cookies copied into the WebView.
     */
    @Inject
    public OkHttpClient okHttpClient;

    @Inject
    public AuthEntity authEntity2;

    /**
     * Joins cookies in OkHttp's Set-Cookie text form, one per line; two cookies give two lines
     * joined by a single newline with none at the end, and an empty list gives an empty string.
     */
    private String encodeCookie(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            sb.append(cookie.toString()).append("\n");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf("\n"));
        }
        return sb.toString();
    }

    // 设置cookie
    public void syncCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (String single : cookies.split("\n")) {
            cookieManager.setCookie(url, single);
        }
        TextUtils.isEmpty(cookieManager.getCookie(url));
    }

    // 为公告中的段落加上自动换行样式
    public static String webViewBreak(String str) {
        final String temp_font = "<p>";
        final String temp_end = "</p>";
        final String replace_font = "<p style=\"word-break:break-all\">";
        String msphtml = str;
        if (str.length() > (temp_font + temp_end).length() && msphtml.contains(temp_font) && msphtml.contains(temp_end)) {
            // replaceAll takes a regex, but <p> has no special characters, so it matches
            // literally.
            msphtml = str.replaceAll(temp_font, replace_font);
        }
        return msphtml;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebSettings() {
        Utils.getContext().getFilesDir().getAbsolutePath();
        // Reads the settings of the live WebView, so preAgentWeb must already be built or this
        // throws NullPointerException.
        WebSettings settings = preAgentWeb.get().getAgentWebSettings().getWebSettings();
        // 启用 localStorage 支持
        settings.setDomStorageEnabled(true);

        // 混合内容模式设置，必须由应用程序显式启用
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Blocks file access and always loads from the network instead of the cache.
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 启用 JavaScript 支持
        settings.setJavaScriptEnabled(true);

        // 设置渲染首选项
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lets the page follow its viewport and fit the screen
        // width.
        settings.setUseWideViewPort(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        Bundle bundle = getIntent().getExtras();
        indicator = findViewById(R.id.indicator);
        // Progress runs on a 0 to 100 scale.
        indicator.setMax(100);
        // Without extras, url and title stay empty and sid and code stay null, which ends in the
        // not-found view below.
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            sid = bundle.getString("sid");
            noticeCode = bundle.getString("code");
        }
        try {
            // With a sid and no explicit url, the URL is the stored "h5" base (empty if unset),
            // then "?", then a query. User type "1" uses ID card number, full name and sid; type
            // "2" uses the registration number and sid; any other type leaves url empty.
            if (sid != null) {
                if (TextUtils.isEmpty(url)) {
                    // Read before the type checks, so missing user info throws here and lands in
                    // the catch below.
                    String nsrsbh = authEntity2.getKxUserInfo().getReg_number();
                    if ("1".equals(authEntity2.getKxUserInfo().getUser_type())) {
                        url = MMKV.defaultMMKV().decodeString("h5", "") + "?" + UrlUtil.doJoinEtaxAppToParam_zrr(authEntity2.getKxUserInfo().getId_card(), authEntity2.getKxUserInfo().getFull_name(), sid);
                    }
                    if ("2".equals(authEntity2.getKxUserInfo().getUser_type())) {
                        url = MMKV.defaultMMKV().decodeString("h5", "") + "?" + UrlUtil.doJoinEtaxAppToParam(nsrsbh, sid);
                    }
                }
            }
            // Requested only when no URL was given or built; the response arrives later, so the
            // rest of onCreate runs first.
            if (noticeCode != null) {
                if (TextUtils.isEmpty(url)) {
                    showLoading();
                    model
                            .getData("JXSW.DZSWJ.APP.XTTZ", "{\"appType\":\"ANDROID\",\"noticeType\":\"" + noticeCode + "\"}")
                            .compose(RxUtils.schedulersTransformer())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<BaseRpnBody>() {
                                // Closes the dialog on any path where DefaultObserver calls
                                // onFinish; onSuccess closes it as well.
                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(BaseRpnBody value) {
                                    dismissLoading();
                                    // An unsuccessful response leaves the page blank with no
                                    // message.
                                    if (value.isSuccess()) {
                                        TbAppSysNotice dto = gson3.fromJson(
                                                value.getBody(),
                                                TbAppSysNotice.class);
                                        if (dto != null) {

                                            String webData = dto.getNoticeContent();
                                            // The WebView is created only now, so preAgentWeb
                                            // stays null while the request is pending.
                                            preAgentWeb = AgentWeb.with(H5WebviewActivity.this)
                                                    .setAgentWebParent(findViewById(R.id.framelaout), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                                                    .useDefaultIndicator()
                                                    .createAgentWeb()
                                                    .ready();
                                            WebSettings settings = preAgentWeb.get().getAgentWebSettings().getWebSettings();
                                            // 设置缓存模式为不使用缓存
                                            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                            // 禁用图片加载
                                            settings.setBlockNetworkImage(true);
                                            // 启用自动加载图片
                                            settings.setLoadsImagesAutomatically(true);
                                            // 禁用地理定位
                                            settings.setGeolocationEnabled(false);
                                            // 不需要初始焦点
                                            settings.setNeedInitialFocus(false);
                                            settings.setSaveFormData(false); // 防止保存密码等敏感信息
                                            // 180 is a percentage, showing notice text at 1.8
                                            // times normal size.
                                            settings.setTextZoom(180); // 文本缩放设置
                                            // 硬件加速
                                            preAgentWeb.get().getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                            // String.replace is literal: this one long link is
                                            // swapped for the same text with <br> tags inserted so
                                            // it can wrap.
                                            webData = webData.replace("https://wiki.connect.qq.com/qq%e4%ba%92%e8%81%94sdk%e9%9a%90%e7%a7%81%e4%bf%9d%e6%8a%a4%e5%a3%b0%e6%98%8e", "https://wiki.connect.qq.com/qq%e4%ba%<br>92%e8%81%94sdk%e9%9a%90%e7%a7%81%e4%b<br>f%9d%e6%8a%a4%e5%a3%b0%e6%98%8e");
                                            // Loaded with a null base URL as UTF-8 HTML after
                                            // webViewBreak adds wrapping to its paragraphs.
                                            preAgentWeb.get().getWebCreator().getWebView().loadDataWithBaseURL(null, webViewBreak(webData), "text/html", "UTF-8", null);
                                        } else {
                                            // Reached when the body parses to null.
                                            ToastUtils.showLong("获取内容异常");
                                        }
                                    }
                                }
                            });
                }
            }
        } catch (Exception exception) {
            // Exceptions from building the URL or starting the request are printed and ignored, so
            // the title bar and the code below still run.
            exception.printStackTrace();
        }
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(title);
        ((TitleBar) findViewById(R.id.titleBar)).setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(TitleBar titleBar) {
                // Uses OnBackPressedDispatcher, so registered back callbacks run before default
                // back handling.
                getOnBackPressedDispatcher().onBackPressed();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }
        });
        // Cookies are copied before go(url), so the first request already carries them.
        if (!TextUtils.isEmpty(url)) {
            String domain = MMKV.defaultMMKV().decodeString("domain");

            // Uses the stored "domain", or a fixed portal URL when unset; the value must parse as
            // an http or https URL, or requireNonNull throws outside the try block.
            List<Cookie> cookies = okHttpClient.cookieJar().loadForRequest(Objects.requireNonNull(HttpUrl.parse((TextUtils.isEmpty(domain)
                    ? "https://portal.example"
                    : domain))));
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // If url does not parse as http or https, target is null, no cookie is copied and
            // syncCookie receives an empty string.
            HttpUrl target = HttpUrl.parse(url);
            List<Cookie> matching = new ArrayList<>();
            if (target != null) {
                for (Cookie c : cookies) {
                    // OkHttp's matches checks domain, path and secure flag, so only cookies the
                    // target host would receive are copied.
                    if (c.matches(target)) {
                        matching.add(c);
                    }
                }
            }
            String cookie = encodeCookie(matching);
            syncCookie(url, cookie);
            preAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(findViewById(R.id.framelaout), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready();
            preAgentWeb.go(url);
        } else {
            // With a notice code the content comes from the callback, so the not-found view shows
            // only when there is neither a URL nor a code.
            if (TextUtils.isEmpty(noticeCode)) {
                ToastUtils.showLong("请求功能地址为空");
                findViewById(R.id.layout_not_found).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down AgentWeb's WebView with the activity; pause and resume below are forwarded
        // the same way.
        if (preAgentWeb != null) {
            preAgentWeb.get().getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so back steps through page history; unhandled keys fall
        // through to default handling.
        if (preAgentWeb != null && preAgentWeb.get().handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (preAgentWeb != null) {
            preAgentWeb.get().getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (preAgentWeb != null) {
            preAgentWeb.get().getWebLifeCycle().onResume();
        }
    }
}
