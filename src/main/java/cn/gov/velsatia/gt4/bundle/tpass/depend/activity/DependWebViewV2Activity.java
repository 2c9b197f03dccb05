/*
 * Hosts an H5 page in a BridgeWebView and answers the page's bridge calls: it forwards API
 * requests (optionally after live detection or IFAA biometric auth), drives the SafetyShieldApis
 * certificate SDK, and reports results to the host app through CredibleAuthSDK. initUI loads the
 * url read by initIntentData and registers every handler; once a page finishes loading, the
 * activity pushes initPage data to it and from then on hands the back key to the page. Each
 * handler answers through the CallBackFunction it was given, as JSON shaped either as DependResult
 * (code, msg, data) or JsBridgeResult (success, msg, data). Flows that pause for live detection or
 * a permission dialog park their payload and callback in mSendRequest, mInitEntity and
 * mCallBackFunction, which the later hook reads back. SDK failure replies are posted through
 * handler before the page is called back.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.gov.velsatia.gt4.bundle.tpass.R;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.base.DependResponse;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.BioAuthInfoDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.BiometricsAuth;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.InitPage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.JsBridgeResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.LiveDetect;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert.CertCertify;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert.CertHandler;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.cert.CertInit;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerHelloParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.ServerHelloResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.CheckCertResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.ifaa.util.IFAAUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeHandler;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeWebView;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.BridgeWebViewClient;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.CallBackFunction;
import cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge.DefaultHandler;
import cn.gov.velsatia.gt4.bundle.tpass.depend.litepal.LitePal;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.cert.XtSignUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.byzk.cloudsignsdk.apis.SafetyShieldApis;
import com.byzk.cloudsignsdk.retrofit.OnLoadingListener;
import com.byzk.cloudsignsdk.vo.ResultVO;
import com.valmeza.ifaa.AuthStatusCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用和H5双向通信
 */
public class DependWebViewV2Activity extends LiveDetectTransitionActivity {

    /**
     * The activity itself, used as the Context for toasts, permission checks, SDK init and IFAA
     * calls; set by the field initializer at construction, so it is never null while the activity
     * exists.
     */
    public Context mContext = DependWebViewV2Activity.this;

    /**
     * 授权码
     */
    public String appToken;

    /**
     * 访问令牌
     */
    public String accessToken;

    /**
     * 页面地址
     */
    public String url;

    /**
     * Scan id taken from the launch intent and passed unchanged to resolvingScanV1 in the
     * resolvingScan handler; it stays null when the extra is absent.
     */
    public String qrcodeId;

    /**
     * The bridge-capable web view from the layout, assigned in initUI; every handler registration,
     * page load and native-to-page call goes through it, so nothing here works before initUI has
     * run.
     */
    public BridgeWebView mWebView;

    /**
     * Built in initData with the no-argument constructor, so it posts to the Looper of the thread
     * that ran initData; SDK onFailure replies are posted through it before the page is called
     * back.
     */
    public Handler handler;

    // 标识进入H5
    public boolean isH5Init = false;

    // 标识H5出现异常
    public boolean isH5Error = false;

    /**
     * Driven only by setWebViewProgress, which makes it visible on each progress change and hides
     * it at 100.
     */
    public ProgressBar mProgressBar; // loading加载条


    @Override
    public int getLayoutId() {
        // The layout must provide the web_view and progress_bar ids that initUI looks up; a layout
        // without them leaves those fields null.
        return R.layout.kx_activity_depend_webview;
    }

    @Override
    public void initData() {
        // Creates the Handler used to post SDK failure replies, and initializes LitePal with this
        // activity.
        this.handler = new Handler();
        LitePal.initialize(DependWebViewV2Activity.this);
    }

    @Override
    public void initIntentData() {
        // Copies the four launch extras into fields. A missing extra leaves its field null: a null
        // url goes straight to loadUrl, null tokens are sent as-is in requests and in InitPage,
        // and a null qrcodeId is passed to the scan call.
        this.appToken = getIntent().getStringExtra("appToken");
        this.accessToken = getIntent().getStringExtra("accessToken");
        this.url = getIntent().getStringExtra("url");
        this.qrcodeId = getIntent().getStringExtra("qrcodeId");
    }

    @Override
    public void initUI() {
        // Views are bound first because initWebView configures mWebView and its progress callback
        // uses mProgressBar; initWebView also loads url, so url must already have been read by
        // initIntentData.
        this.mWebView = findViewById(R.id.web_view);
        this.mProgressBar = findViewById(R.id.progress_bar);
        initWebView();
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        // Reports a failed live detection to the callback stored by the sendRequest handler, as a
        // DependResult carrying the given code and msg with an empty object as data, which Gson
        // writes as {}.
        DependResult<Object> dependResult = new DependResult<>();
        dependResult.code = code;
        dependResult.msg = msg;
        dependResult.data = new Object();
        // With no stored callback, as when no sendRequest call has asked for detection, the
        // failure is dropped without any reply.
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(new Gson().toJson(dependResult));
        }
    }

    @Override
    public void liveDetectSuccess(String authSequence) {
        // Resumes the request parked by the sendRequest handler; nothing happens unless a request
        // is stored and it carries a liveDetect block.
        if (mSendRequest != null) {
            if (mSendRequest.liveDetect != null) {
                JSONObject params = mSendRequest.params;
                // Writes the authSequence into the stored request's params in place, under the
                // name the page chose, so it travels in the body ApiManage sends. Example:
                // paramName "seq" and authSequence "A1" add "seq":"A1" to params before
                // sendRequest runs with the stored callback.
                params.put(mSendRequest.liveDetect.paramName, authSequence);
                sendRequest(mSendRequest, mCallBackFunction);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A main-frame load error always closes the activity, even if the page had loaded before,
        // because isH5Error is never reset once set.
        if (isH5Error) {
            finish();
        } else {
            // After a page has finished loading, back is handed to the page through
            // callBackPressed and the activity stays open until the page closes it; before any
            // page has finished, back simply finishes. Example: a user pressing back during the
            // first load leaves at once.
            if (isH5Init) {
                callBackPressed();
            } else {
                finish();
            }
        }
    }

    /**
     * Configures the web view, attaches progress and page-state listeners, starts loading url and
     * registers the bridge handlers the page can call. JavaScript must stay enabled because the
     * page reaches native code only through script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //1.获取webView的配置信息
        WebSettings webSettings = this.mWebView.getSettings();
//2.设置是否允许访问文件
        webSettings.setAllowFileAccess(false);
//3.设置是否支持js
        webSettings.setJavaScriptEnabled(true);
//4.设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
//5.设置是否支持缩放
        webSettings.setSupportZoom(true);
//6.设置排版
        webSettings.setUseWideViewPort(true);// 使用宽视口
        // With built-in zoom enabled the page can be pinch-zoomed, while
        // setDisplayZoomControls(false) keeps the on-screen zoom buttons hidden.
        webSettings.setBuiltInZoomControls(true); //启用内置缩放
        webSettings.setDisplayZoomControls(false); //不显示缩放控件

        // DefaultHandler is installed on the bridge alongside the named handlers registered below.
        mWebView.setDefaultHandler(new DefaultHandler());

        // Only progress updates are used from the chrome client; each one is forwarded to
        // setWebViewProgress.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setWebViewProgress(newProgress);
            }
        });

        // Extends BridgeWebViewClient, and each override calls super first so the bridge's own
        // page handling still runs.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marking the page ready before pushing initPage means back presses are routed to
                // the page from here on. This runs on every finished load, including later
                // navigations inside the web view, so initPage is pushed again each time.
                isH5Init = true;
                callInitPage();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count; a failed image or script on a page that
                // otherwise loaded leaves isH5Error false, so back is still handed to the page.
                if (request.isForMainFrame()) {
                    isH5Error = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load that hit the certificate error, and the long toast
                // shows the SslError text so the user sees why the page stopped.
                handler.cancel();// Android默认的处理方式
                Toast.makeText(mContext, "ReceivedSslError:" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        mWebView.loadUrl(url);

        // Each register method binds one bridge name string to its handler; those strings are the
        // names the page must call, and renaming one here breaks the page's call to it.
        registerGetInitPageParams();
        registerClosePage();
        registerOnResponse();
        registerSendRequest();
        registerCertCertify();
        registerInitCertFile();
        registerCheckCert(); // 校验证书
        registerApplyCert(); // 申请证书
        registerGetXtDeviceId(); // 获取设备id
        registerUpdateCert(); // 更新证书
        registerGetCertInfo(); // 获取证书信息
        registerLogoutCert(); // 注销证书
        registerResolvingXtScan();
    }

    /**
     * H5调getInitPageParams方法，获得App的一些参数信息
     */
    private void registerGetInitPageParams(){
        // Answers synchronously with the same InitPage content that callInitPage pushes after each
        // load, so a page can pull it on demand as well; the data argument is ignored.
        this.mWebView.registerHandler("getInitPageParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Face ID support is always reported false; touch ID support comes from
                // IFAAUtil.isSupportFingerPrint, and access_token is the intent's accessToken,
                // passed so the page can use it itself.
                InitPage initPage = new InitPage();

                // 判断是都支持人脸识别
                // true:支持,false:不支持
                initPage.supportFaceID = false;
                // 判断是都支持指纹识别
                boolean supportTouchID = IFAAUtil.isSupportFingerPrint(mContext);
                // true:支持,false:不支持
                initPage.supportTouchID = supportTouchID;
                // access_token的值传到H5，方便H5调用token/refresh
                initPage.access_token = accessToken;
                // Gson by default leaves out null fields, so a null accessToken means the page
                // receives no access_token key at all.
                function.onCallBack(new Gson().toJson(initPage));
            }
        });
    }

    /**
     * H5调用closePage强制关闭当前页
     */
    private void registerClosePage(){
        // The page's data, if any, is reported to the host app as SUCCESS before the activity
        // closes; no reply goes back to the page since it is being closed.
        mWebView.registerHandler("closePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // When StringUtil.isEmpty holds for data, as when closePage is called with no
                // argument, the activity closes without notifying the host app.
                if (StringUtil.isEmpty(data)) {
                    finish();
                    return;
                }
                // Reporting comes before finish, and the page's string is handed to the host app
                // unchanged as data.
                responseResultToApp(DependMessage.SUCCESS.getCode(), DependMessage.SUCCESS.getMsg(), data);
                finish();
            }
        });
    }

    /**
     * H5调用onResponse执行业务处理后通知应用处理结果
     * 最后关闭当前页
     */
    private void registerOnResponse() {
        // Unlike closePage, the data is always reported to the host app, even when empty, under
        // the JS_TO_APP code and msg, and then the activity closes.
        this.mWebView.registerHandler("onResponse", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The same responseResultToApp path as closePage, so the host app can tell an
                // onResponse result from a closePage result only by the code.
                responseResultToApp(DependMessage.JS_TO_APP.getCode(),DependMessage.JS_TO_APP.getMsg(), data);
                finish();
            }
        });
    }

    /**
     * H5调用sendRequest方法，发送请求。发送请求前，会先判断有无人体动作活检请求，有则唤起人体动作活检，成功后再发请求
     */
    private void registerSendRequest() {
        // Entry point for API calls from the page. The order of checks is: parse, then live
        // detection if required, else IFAA biometric auth if required, else send at once. If both
        // are marked required, only live detection runs and biometricsAuth is ignored.
        this.mWebView.registerHandler("sendRequest", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Gson returns null for empty input, which leads to the
                    // JS_CALL_HANDLER_EXCEPTION reply below; malformed JSON throws instead and is
                    // answered by the catch.
                    SendRequest sendRequest = new Gson().fromJson(data, new TypeToken<SendRequest>(){}.getType());
                    if (sendRequest == null) {
                        DependResult<Object> dependResult = new DependResult<>();
                        dependResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        dependResult.code = DependMessage.JS_CALL_HANDLER_EXCEPTION.getCode();
                        dependResult.data = new Object();
                        function.onCallBack(new Gson().toJson(dependResult));
                        return;
                    }
                    // Stored before any detour so liveDetectSuccess and liveDetectFail can answer
                    // this call later. A second sendRequest, or an initCertFile call, before
                    // detection returns replaces the stored callback, and the stored request is
                    // also replaced by a later sendRequest.
                    mCallBackFunction = function;
                    mSendRequest = sendRequest;
                    if (sendRequest.liveDetect != null && sendRequest.liveDetect.required) {
                        // Builds the map handed to detect from all request params, then appToken,
                        // which overwrites a param of the same key. Example: params {"name":"x"}
                        // without access_token give {name:x, appToken:…, urlPath:…}; with an
                        // access_token param, that token is added instead of urlPath.
                        HashMap<String, String> map = new HashMap<>();
                        map.putAll(sendRequest.params.toJavaObject(Map.class));
                        map.put("appToken", appToken);
                        if (StringUtil.isEmpty(sendRequest.params.getString("access_token"))) {
                            map.put("urlPath", sendRequest.urlPath);
                        } else {
                            map.put("access_token", sendRequest.params.getString("access_token"));
                        }
                        // detect is inherited; this handler returns without replying, and the
                        // answer comes later through liveDetectSuccess, which sends the request,
                        // or liveDetectFail.
                        detect(map, false);
                        return;
                    } else if (sendRequest.biometricsAuth != null && sendRequest.biometricsAuth.required) {
                        // ifaa either sends the request itself after a successful auth or replies
                        // with the IFAA error, so nothing more is done here.
                        ifaa(sendRequest, function);
                        return;
                    }
                    // Requests that need neither live detection nor biometric auth go straight to
                    // the network with this call's callback.
                    sendRequest(sendRequest, function);
                } catch (Exception e){
                    // Covers parse errors and anything thrown while building the detection map,
                    // such as a missing params object, replying with the exception's message under
                    // JS_CALL_HANDLER_EXCEPTION's code.
                    DependResult<Object> dependResult = new DependResult<>();
                    dependResult.msg = e.getMessage();
                    dependResult.code = DependMessage.JS_CALL_HANDLER_EXCEPTION.getCode();
                    dependResult.data = new Object();
                    function.onCallBack(new Gson().toJson(dependResult));
                }
            }
        });
    }

    /**
     * H5调用certCertify完成授权。由业务客户端提供用户手机号接口，获取企业编码后哟用户手机号在当前客户端内完成证书申请、证书登录、授权服务器证书登录登流程。
     */
    private void registerCertCertify() {
        // Runs a five-step chain, each step started from the previous step's success: SDK
        // checkCert with ryType "1", SDK clientHello with the PIN, server loginServerHello, SDK
        // clientAuth, then server loginServerAuth. Any failing step replies a JsBridgeResult with
        // success false and ends the chain. Only the final success replies, and it uses
        // DependResult with SUCCESS's code, so the page must accept both reply shapes.
        this.mWebView.registerHandler("certCertify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertCertify certCertify = new Gson().fromJson(data, new TypeToken<CertCertify>(){}.getType());
                    // An empty payload makes Gson return null and is answered as
                    // JS_CALL_HANDLER_EXCEPTION without touching the SDK.
                    if (certCertify == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // 校验证书
                    SafetyShieldApis.getInstance().checkCert(
                            "1",
                            certCertify.mobile,
                            certCertify.creditCode,
                            new OnLoadingListener() {
                                @Override
                                public void onComplete(ResultVO resultVO) {
                                    // Only a flag equal to CheckCertResult.OK continues the chain;
                                    // any other flag is reported by the name getNameByValue gives
                                    // it, and the later steps never start.
                                    if (CheckCertResult.OK.getValue() != resultVO.getFlag().intValue()) {
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                                        jsBridgeResult.success = false;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                        return;
                                    }
                                    // 客户端hello
                                    SafetyShieldApis.getInstance().clientHello(
                                            "1",
                                            certCertify.mobile,
                                            certCertify.creditCode,
                                            certCertify.pin,
                                            new OnLoadingListener() {
                                                @Override
                                                public void onComplete(ResultVO resultVO) {
                                                    // Carries the clientHello output and appToken to the
                                                    // server; accessToken goes as a separate argument to
                                                    // loginServerHello. clientHello's flag is not
                                                    // checked, only its data is forwarded.
                                                    ServerHelloParam map = new ServerHelloParam();
                                                    // 客户端hello结果
                                                    map.server_client_hello = resultVO.getData();
                                                    // 授权码
                                                    map.appToken = appToken;
                                                    // 服务器端hello
                                                    ApiManage.getInstance().loginServerHello(accessToken, map, new RxStringListener() {
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // Network or server errors in the hello step reply
                                                            // with the Throwable's message.
                                                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                            jsBridgeResult.msg = e.getMessage();
                                                            jsBridgeResult.success = false;
                                                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                        }

                                                        @Override
                                                        public void onNext(String response) {
                                                            // ResponseUtil.getDatagram pulls the response
                                                            // payload as a ServerHelloResult; a null result
                                                            // means no usable payload and is reported as
                                                            // HTTP_RESPONSE_EXCEPTION.
                                                            ServerHelloResult serverHelloResult = ResponseUtil.getDatagram
                                                                    (response,new TypeToken<ServerHelloResult>(){}.getType());
                                                            // On a usable result, the SDK builds the client
                                                            // signature from serverHelloResult and uuid; the
                                                            // same uuid is repeated in the auth request built
                                                            // below.
                                                            if (serverHelloResult == null) {
                                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                                jsBridgeResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                                                                jsBridgeResult.success = false;
                                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                return;
                                                            }
                                                            // 生成客户端验证签名
                                                            SafetyShieldApis.getInstance().clientAuth(
                                                                    serverHelloResult.serverHelloResult,
                                                                    serverHelloResult.uuid,
                                                                    new OnLoadingListener() {
                                                                        @Override
                                                                        public void onComplete(ResultVO resultVO) {
                                                                            // Assembles the final auth request: relatedType
                                                                            // comes from the page, uuid from the server hello,
                                                                            // the client auth string from the SDK, and
                                                                            // user_type, post_type and login_type are fixed
                                                                            // literals sent with every call.
                                                                            ServerCertifyParam map1 = new ServerCertifyParam();
                                                                            map1.appToken = appToken;
                                                                            map1.related_type = certCertify.relatedType;
                                                                            map1.uuid = serverHelloResult.uuid;
                                                                            map1.str_client_auth = resultVO.getData();
                                                                            map1.user_type = "1";
                                                                            map1.post_type = "1";
                                                                            map1.login_type = "0";
                                                                            // 服务器端登录认证
                                                                            ApiManage.getInstance().loginServerAuth(
                                                                                    accessToken,
                                                                                    map1,
                                                                                    new RxStringListener() {
                                                                                        @Override
                                                                                        public void onError(Throwable e) {
                                                                                            // Errors from the final server step reply with the
                                                                                            // Throwable's message, like the hello step.
                                                                                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                                                            jsBridgeResult.msg = e.getMessage();
                                                                                            jsBridgeResult.success = false;
                                                                                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                                        }

                                                                                        @Override
                                                                                        public void onNext(String s) {
                                                                                            // The success reply is a DependResult with SUCCESS's
                                                                                            // code and msg and an empty data object; the
                                                                                            // server's response string is not passed on to the
                                                                                            // page.
                                                                                            DependResult<Object> jsBridgeResult = new DependResult<>();
                                                                                            jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                                                            jsBridgeResult.code = DependMessage.SUCCESS.getCode();
                                                                                            jsBridgeResult.data = new Object();
                                                                                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                                        }
                                                                                    });
                                                                        }

                                                                        @Override
                                                                        public void onFailure(String errorCode) {
                                                                            // SDK clientAuth failures reply with the raw error
                                                                            // code as msg, not run through
                                                                            // XtSignUtil.formatError as the certificate handlers
                                                                            // do.
                                                                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                                            jsBridgeResult.msg = errorCode;
                                                                            jsBridgeResult.success = false;
                                                                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(String errorCode) {
                                                    // clientHello failures reply with the raw error code
                                                    // as msg.
                                                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                    jsBridgeResult.msg = errorCode;
                                                    jsBridgeResult.success = false;
                                                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(String errorCode) {
                                    // checkCert failures, as opposed to a non-OK flag, reply with
                                    // the raw error code as msg.
                                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                    jsBridgeResult.msg = errorCode;
                                    jsBridgeResult.success = false;
                                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                                }
                            });
                } catch (Exception e){
                    // Catches Gson parse errors and anything thrown while this handler starts the
                    // first SDK call, replying with the exception message.
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * H5调用initCertFile方法进行XT控件的初始化
     */
    private void registerInitCertFile() {
        // Checks xtPermissions before SDK setup: missing ones are requested and the call resumes
        // in onRequestPermissionsResult, while with all granted initFile runs at once.
        this.mWebView.registerHandler("initCertFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertInit certInit = new Gson().fromJson(data, new TypeToken<CertInit>(){}.getType());
                    // An empty payload is rejected before any permission check or SDK work.
                    if (certInit == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // Parked so onRequestPermissionsResult can run initFile with the same entity
                    // and callback after the user answers the dialog; this also replaces any
                    // callback stored by a pending sendRequest.
                    mInitEntity = certInit;
                    mCallBackFunction = function;
                    // Cleared on each call so permissions found missing by an earlier call don't
                    // linger in the list.
                    mPermissionList.clear();
                    // Collects only permissions not yet granted. Example: with both storage
                    // permissions granted but READ_PHONE_STATE denied, the list holds just
                    // READ_PHONE_STATE and only that one is requested.
                    for (String permission : xtPermissions) {
                        int permissionStatus = ContextCompat.checkSelfPermission(mContext,
                                permission);
                        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                            mPermissionList.add(permission);
                        }
                    }
                    if (!mPermissionList.isEmpty()) {
                        String[] permissionArr = mPermissionList.toArray(new String[mPermissionList.size()]);
                        ActivityCompat.requestPermissions(DependWebViewV2Activity.this, permissionArr,
                                XT_PERMISSION_REQUEST_CODE);
                        // No reply is sent now; the answer comes from onRequestPermissionsResult
                        // once the dialog closes.
                        return;
                    }
                    // All permissions are already granted, so setup runs directly with this call's
                    // entity and callback.
                    initFile(certInit,function);
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * Two-step SDK setup: SafetyShieldApis.init with this context, then initFile with the page's
     * appId and address. Success replies with the SDK's data and success true. A failure at either
     * step is posted through handler and replied with XtSignUtil.formatError's text as msg and the
     * raw error code as data.
     */
    private void initFile(CertInit entity, CallBackFunction function) {
        // 初始化控件
        SafetyShieldApis.init(
                mContext,
                new OnLoadingListener() {
                    // initFile starts only after init completed; init's ResultVO is not inspected,
                    // so any completion lets the second step run.
                    @Override
                    public void onComplete(ResultVO resultVO) {
                        // 初始化证书文件
                        SafetyShieldApis.getInstance().initFile(
                                entity.appId,
                                entity.address,
                                new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {
                                        // Success replies are sent directly from the SDK callback,
                                        // not through handler.
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                        jsBridgeResult.success = true;
                                        jsBridgeResult.data = resultVO.data;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        // Posting runs the reply on handler's Looper rather than
                                        // on the thread the SDK used for onFailure.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                jsBridgeResult.success = false;
                                                jsBridgeResult.data = errorCode;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // A failure in init itself is reported the same way, and initFile is never
                        // attempted.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                jsBridgeResult.success = false;
                                jsBridgeResult.data = errorCode;
                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                            }
                        });
                    }
                });
    }

    /**
     * H5调用checkCert方法检查本地证书及证书的有效性
     */
    private void registerCheckCert() {
        // Reports the check outcome itself: success true means the check ran, whatever the flag,
        // and the page reads the result from data and msg. Example: a flag equal to NEED_APPLY
        // gives success true, msg set to that value's name, and data {"flag":"<value>"}.
        this.mWebView.registerHandler("checkCert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // An empty payload is rejected before the shared checkCert helper is called.
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    checkCert(certHandler, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            HashMap<String, String> map = new HashMap<>();
                            // The flag is sent as a string in a one-entry map, so the page always
                            // receives data of the form {"flag":"…"}.
                            map.put("flag", resultVO.getFlag().toString());
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                            jsBridgeResult.success = true;
                            jsBridgeResult.data = map;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            // An SDK failure, unlike a non-OK flag, gives success false with the
                            // raw error code as msg.
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = errorCode;
                            jsBridgeResult.success = false;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }
                    });
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * Shared by the checkCert, applyCert, updateCert and resolvingScan handlers; it dispatches on
     * ryType and forwards the SDK result to listener unchanged. Any ryType other than "1", "2",
     * "3" or "4", including null, matches neither branch, so no SDK call is made and listener is
     * not called.
     */
    private void checkCert(CertHandler certHandler, OnLoadingListener listener) {
        if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
            // ryType "1" or "4" also passes userSbh to the SDK; comparing with the literal first
            // means a null ryType does not throw.
            SafetyShieldApis.getInstance().checkCert(
                    certHandler.ryType,
                    certHandler.userNumber,
                    certHandler.userSbh,
                    new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            listener.onComplete(resultVO);
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            listener.onFailure(errorCode);
                        }
                    });
        } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
            // ryType "2" or "3" uses the shorter overload with only ryType and userNumber, without
            // userSbh.
            SafetyShieldApis.getInstance().checkCert(
                    certHandler.ryType,
                    certHandler.userNumber,
                    new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            listener.onComplete(resultVO);
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            listener.onFailure(errorCode);
                        }
                    }
            );
        }
    }

    /**
     * H5调用applyCert方法，进行证书申请
     */
    private void registerApplyCert() {
        // Runs checkCert first and applies only when the flag equals NEED_APPLY; any other flag,
        // including OK for an existing certificate, is replied as failure under that flag's name.
        // The apply call repeats checkCert's ryType split and adds userPin.
        this.mWebView.registerHandler("applyCert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // 先校验证书
                    checkCert(certHandler, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            // Only NEED_APPLY continues; the reply names the flag so the page can
                            // tell which state blocked the apply.
                            if (CheckCertResult.NEED_APPLY.getValue() != resultVO.getFlag().intValue()) {
                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                                jsBridgeResult.success = false;
                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                return;
                            }
                            // Same ryType dispatch as checkCert: "1" and "4" send userSbh with the
                            // PIN, while "2" and "3" do not, and any other value sends no reply.
                            if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
                                // 申请证书
                                SafetyShieldApis.getInstance().applyCert(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userSbh,
                                        certHandler.userPin,
                                        new OnLoadingListener() {
                                            // The new certificate's SDK data is returned as data
                                            // with success true.
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                // Apply failures are formatted by
                                                // XtSignUtil.formatError for msg and keep the raw
                                                // code as data, posted through handler.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
                                // 申请证书
                                SafetyShieldApis.getInstance().applyCert(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userPin,
                                        new OnLoadingListener() {
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        // A failure of the pre-check itself, not a non-NEED_APPLY flag, replies
                        // with the raw error code as msg.
                        @Override
                        public void onFailure(String errorCode) {
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = errorCode;
                            jsBridgeResult.success = false;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }
                    });
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * H5调用updateCert方法，更新证书
     */
    private void registerUpdateCert() {
        // Mirrors applyCert, but the checkCert flag must equal NEED_UPDATE before the SDK update
        // runs with the same ryType-dependent arguments.
        this.mWebView.registerHandler("updateCert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    checkCert(certHandler, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            // Only NEED_UPDATE continues; a flag such as OK or NEED_APPLY is
                            // replied as failure under its own name.
                            if (CheckCertResult.NEED_UPDATE.getValue() != resultVO.getFlag()) {
                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                                jsBridgeResult.success = false;
                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                return;
                            }
                            // "1" and "4" include userSbh in the update call; "2" and "3" use the
                            // overload without it.
                            if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
                                SafetyShieldApis.getInstance().updateCert(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userSbh,
                                        certHandler.userPin,
                                        new OnLoadingListener() {
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
                                // 更新证书
                                SafetyShieldApis.getInstance().updateCert(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userPin,
                                        new OnLoadingListener() {
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = errorCode;
                            jsBridgeResult.success = false;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }
                    });
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * H5调用getXtDeviceId
     */
    private void registerGetXtDeviceId() {
        // The payload is parsed only to reject an empty call; none of its fields are used. The
        // device id comes from the SDK's getDeviceId and is returned as data.
        this.mWebView.registerHandler("getXtDeviceId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    SafetyShieldApis.getInstance().getDeviceId(new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                            jsBridgeResult.success = true;
                            jsBridgeResult.data = resultVO.data;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            // Failures are posted through handler and formatted by
                            // XtSignUtil.formatError, with the raw code as data.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                    jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                    jsBridgeResult.success = false;
                                    jsBridgeResult.data = errorCode;
                                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                                }
                            });
                        }
                    });
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * H5调用logoutCert方法，注销证书
     */
    private void registerLogoutCert() {
        // Unlike apply and update, logout calls the SDK without a checkCert step; ryType only
        // decides whether userSbh is included. A ryType outside the four values makes no call and
        // sends no reply.
        this.mWebView.registerHandler("logoutCert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // "1" and "4" pass userSbh along with userNumber and userPin.
                    if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
                        SafetyShieldApis.getInstance().logoutCert(
                                certHandler.ryType,
                                certHandler.userNumber,
                                certHandler.userSbh,
                                certHandler.userPin,
                                new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                        jsBridgeResult.success = true;
                                        jsBridgeResult.data = resultVO.data;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                jsBridgeResult.success = false;
                                                jsBridgeResult.data = errorCode;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }
                                        });
                                    }
                                });
                    } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
                        // 注销证书
                        SafetyShieldApis.getInstance().logoutCert(
                                certHandler.ryType,
                                certHandler.userNumber,
                                certHandler.userPin,
                                new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                        jsBridgeResult.success = true;
                                        jsBridgeResult.data = resultVO.data;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                jsBridgeResult.success = false;
                                                jsBridgeResult.data = errorCode;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }
                                        });
                                    }
                                });
                    }
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * H5调用getCertInfo方法，获取证书信息
     */
    private void registerGetCertInfo() {
        // Same shape as logoutCert: no pre-check, the ryType split decides the SDK overload, and
        // the SDK's data is returned as is on success.
        this.mWebView.registerHandler("getCertInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // "1" and "4" include userSbh; "2" and "3" call the overload without it.
                    if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
                        SafetyShieldApis.getInstance().getCertInfo(
                                certHandler.ryType,
                                certHandler.userNumber,
                                certHandler.userSbh,
                                certHandler.userPin,
                                new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                        jsBridgeResult.success = true;
                                        jsBridgeResult.data = resultVO.data;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                jsBridgeResult.success = false;
                                                jsBridgeResult.data = errorCode;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }
                                        });
                                    }
                                });
                    } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
                        // 获取证书信息
                        SafetyShieldApis.getInstance().getCertInfo(
                                certHandler.ryType,
                                certHandler.userNumber,
                                certHandler.userPin,
                                new OnLoadingListener() {
                                    @Override
                                    public void onComplete(ResultVO resultVO) {
                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                        jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                        jsBridgeResult.success = true;
                                        jsBridgeResult.data = resultVO.data;
                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                    }

                                    @Override
                                    public void onFailure(String errorCode) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                jsBridgeResult.success = false;
                                                jsBridgeResult.data = errorCode;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }
                                        });
                                    }
                                });
                    }
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * Registered under the bridge name "resolvingScan": checkCert must give OK, then
     * resolvingScanV1 runs with the page's credentials and the qrcodeId from the launch intent, so
     * the page cannot choose which code is resolved.
     */
    private void registerResolvingXtScan() {
        this.mWebView.registerHandler("resolvingScan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    CertHandler certHandler = new Gson().fromJson(data, new TypeToken<CertHandler>(){}.getType());
                    if (certHandler == null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // 先校验证书
                    checkCert(certHandler, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            // Only OK proceeds; flags such as NEED_APPLY or NEED_UPDATE are
                            // replied as failures under their names, and no scan is attempted.
                            if (CheckCertResult.OK.getValue() != resultVO.getFlag()) {
                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                                jsBridgeResult.success = false;
                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                return;
                            }
                            // "1" and "4" pass userSbh; "2" and "3" do not, and qrcodeId is the
                            // last argument in both.
                            if ("1".equals(certHandler.ryType) || "4".equals(certHandler.ryType)) {
                                // 扫描印章二维码并完成授权
                                SafetyShieldApis.getInstance().resolvingScanV1(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userSbh,
                                        certHandler.userPin,
                                        qrcodeId,
                                        new OnLoadingListener() {
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            } else if ("2".equals(certHandler.ryType) || "3".equals(certHandler.ryType)) {
                                // 扫描印章二维码并完成授权
                                SafetyShieldApis.getInstance().resolvingScanV1(
                                        certHandler.ryType,
                                        certHandler.userNumber,
                                        certHandler.userPin,
                                        qrcodeId,
                                        new OnLoadingListener() {
                                            @Override
                                            public void onComplete(ResultVO resultVO) {
                                                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                                                jsBridgeResult.success = true;
                                                jsBridgeResult.data = resultVO.data;
                                                function.onCallBack(new Gson().toJson(jsBridgeResult));
                                            }

                                            @Override
                                            public void onFailure(String errorCode) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                                                        jsBridgeResult.msg = XtSignUtil.formatError(errorCode);
                                                        jsBridgeResult.success = false;
                                                        jsBridgeResult.data = errorCode;
                                                        function.onCallBack(new Gson().toJson(jsBridgeResult));
                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(String errorCode) {
                            JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                            jsBridgeResult.msg = errorCode;
                            jsBridgeResult.success = false;
                            function.onCallBack(new Gson().toJson(jsBridgeResult));
                        }
                    });
                } catch (Exception e){
                    JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                    jsBridgeResult.msg = e.getMessage();
                    jsBridgeResult.success = false;
                    function.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * Shows the bar on every change so a new navigation makes it reappear, then hides it on
     * reaching 100. Example: 35 shows the bar at 35; 100 first sets 100, then hides it.
     */
    private void setWebViewProgress(int newProgress){
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(newProgress);
        if (newProgress==100){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void callInitPage() {
        // Builds the same InitPage as the getInitPageParams handler: face ID false, touch ID from
        // IFAAUtil, and the intent's access token.
        InitPage initPage = new InitPage();

        // 判断是都支持人脸识别
        // true:支持,false:不支持
        initPage.supportFaceID = false;

        // 判断是都支持指纹识别
        boolean supportTouchID = IFAAUtil.isSupportFingerPrint(mContext);
        // true:支持,false:不支持
        initPage.supportTouchID = supportTouchID;

        // access_token的值传到H5，方便H5调用token/refresh
        initPage.access_token = accessToken;

        // 回调H5内，H5监听initPage回调
        mWebView.callHandler("initPage", new Gson().toJson(initPage), new CallBackFunction() {
            // The page's answer to initPage is ignored, so a page without an initPage handler
            // still loads normally.
            @Override
            public void onCallBack(String data) {
                // 不用关注回调，直接忽略
            }
        });
    }

    private void callBackPressed() {
        Object data = new Object();
        // Sends an empty JSON object to the page's onBackPressed handler; the activity stays open
        // unless the page closes it, for example through closePage or onResponse. The page's
        // answer is ignored.
        mWebView.callHandler("onBackPressed", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void ifaa(SendRequest sendRequest, CallBackFunction function) {
        // IFAA path of sendRequest: on finish the stored value from BioAuthInfoDao.getPassword is
        // added under biometricsAuth.paramName and the request is sent with this call's callback;
        // on failure the IFAA error message is replied. Status and load events are not used.
        IFAAUtil.getInstance().auth(mContext, new IFAAUtil.IfaaAuthListener() {
            @Override
            public void onStatus(AuthStatusCode authStatusCode) {

            }

            @Override
            public void onLoad() {

            }

            @Override
            public void onFinish(String path) {
                if (sendRequest != null && sendRequest.biometricsAuth != null) {
                    String afterEncryptStr = BioAuthInfoDao.getPassword();
                    // The path argument of onFinish is not used; the value sent comes from
                    // BioAuthInfoDao, written into the request's params in place.
                    sendRequest.params.put(sendRequest.biometricsAuth.paramName, afterEncryptStr);
                    sendRequest(sendRequest, function);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // The reply uses the IFAA errorMsg; errorCode is not passed to the page.
                JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                jsBridgeResult.msg = errorMsg;
                jsBridgeResult.success = false;
                function.onCallBack(new Gson().toJson(jsBridgeResult));
            }
        });
    }

    private void sendRequest(SendRequest sendRequest, CallBackFunction function) {
        // Sends the page's request through ApiManage with appToken. Successful bodies go to
        // callback for shaping, while errors reply with the failure's code and message.
        ApiManage.getInstance().sendRequest(appToken,  sendRequest, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                ApiFailedException apiFailedException = (ApiFailedException) e;
                // The code comes from the ApiFailedException, and the message from the Throwable.
                int code = apiFailedException.getCode();
                String msg = e.getMessage();
                // An invalid access token is also pushed to the host app through
                // responseResultToApp with empty data; the page still gets its own error reply
                // right after.
                if (DependMessage.ACCESS_TOKEN_INVALID.getCode() == code) {
                    responseResultToApp(code, msg, "");
                }
                DependResult<Object> dependResult = new DependResult<>();
                dependResult.msg = msg;
                dependResult.code = code;
                dependResult.data = new Object();
                // The null check matters when the callback comes from a stored field rather than a
                // live handler call.
                if (function != null) {
                    function.onCallBack(new Gson().toJson(dependResult));
                }
            }

            @Override
            public void onNext(String s) {
                // The raw response string is shaped by callback into the DependResult form the
                // page expects.
                callback(s, function);
            }
        });
    }

    /**
     * Request code matched in onRequestPermissionsResult to tell the initCertFile permission
     * request apart from any other.
     */
    public final int XT_PERMISSION_REQUEST_CODE = 0x0010;

    /**
     * Scratch list of missing permissions, rebuilt on each initCertFile call.
     */
    public List<String> mPermissionList = new ArrayList<>();
    /**
     * Permissions checked in initCertFile before SDK setup; all three must be granted before
     * initFile runs.
     */
    public String[] xtPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Callback of whichever sendRequest or initCertFile call stored one last; the live-detection
     * hooks and the permission result both reply through it.
     */
    public CallBackFunction mCallBackFunction;
    /**
     * Request waiting for live detection; liveDetectSuccess adds the auth value to it and sends
     * it.
     */
    public SendRequest mSendRequest;
    /**
     * initCertFile payload kept across the permission dialog so initFile can run once permissions
     * are granted.
     */
    public CertInit mInitEntity;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are passed to super only; the logic below applies to
        // XT_PERMISSION_REQUEST_CODE.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == XT_PERMISSION_REQUEST_CODE) {
            // Stops at the first denied permission with a toast and a failure reply naming it. An
            // empty grantResults has no denial, so the loop passes and initFile runs.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    String weiQuanXian = permissions[i];
                    Toast.makeText(this, weiQuanXian + "权限被拒绝了，请手动添加", Toast.LENGTH_SHORT).show();
                    if (mCallBackFunction != null) {
                        JsBridgeResult<Object> jsBridgeResult = new JsBridgeResult<>();
                        jsBridgeResult.msg = weiQuanXian + "权限被拒绝了，请手动添加";
                        jsBridgeResult.success = false;
                        // The failure message matches the toast text, so the page can show the
                        // same permission name to the user.
                        mCallBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                    }
                    return;
                }
            }
            // All requested permissions were granted; setup resumes with the parked entity and
            // callback, if both are still set.
            if (mCallBackFunction != null && mInitEntity != null) {
                initFile(mInitEntity,mCallBackFunction);
            }
        }
    }

    private void callback(String data, CallBackFunction function) {
        // Tries three readings of a successful body in order, and the first that matches replies:
        // payload as a JSON object, payload as a JSON array, then an envelope without usable
        // payload.
        if (callbackJSONObject(data, function)) {
            return;
        }
        if (callbackJSONArray(data, function)) {
            return;
        }
        if (callbackEmpty(data, function)) {
            return;
        }
        // Reached only when the body doesn't parse as a DependResponse at all; the raw body is
        // returned as msg under HTTP_RESPONSE_EXCEPTION's code.
        DependResult<Object> dependResult = new DependResult<>();
        dependResult.code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
        dependResult.msg = data;
        dependResult.data = new Object();
        if (function != null) {
            function.onCallBack(new Gson().toJson(dependResult));
        }
    }

    /**
     * Replies when the body parses as a DependResponse and its payload reads as a JSONObject;
     * otherwise returns false so callback tries the next reading.
     */
    private boolean callbackJSONObject(String data, CallBackFunction function) {
        DependResponse mResponse = ResponseUtil.getDependResponse(data);
        if (mResponse == null) {
            return false;
        }
        JSONObject mData = ResponseUtil.getDatagram(data, new TypeToken<JSONObject>(){}.getType());
        if (mData == null) {
            return false;
        }
        DependResult<Object> dependResult = new DependResult<>();
        int code = mResponse.code;
        // A server code of 1000 becomes SUCCESS's code, and any other code passes through, yet msg
        // is always SUCCESS's msg. Example: code 1000 with payload {"id":7} gives SUCCESS's code
        // and data {"id":7}; code 1005 keeps 1005 as code.
        dependResult.code = 1000 == code? DependMessage.SUCCESS.getCode(): code;
        dependResult.msg = DependMessage.SUCCESS.getMsg();
        dependResult.data = mData;
        if (function != null) {
            function.onCallBack(new Gson().toJson(dependResult));
        }
        return true;
    }

    /**
     * Replies when the envelope parses and its payload reads as a JSONArray; otherwise returns
     * false so callback moves on.
     */
    private boolean callbackJSONArray(String data, CallBackFunction function) {
        DependResponse mResponse = ResponseUtil.getDependResponse(data);
        if (mResponse == null) {
            return false;
        }
        JSONArray mArray = ResponseUtil.getDatagram(data, new TypeToken<JSONArray>(){}.getType());
        if (mArray == null) {
            return false;
        }
        // Arrays are wrapped so data is always an object: payload [1,2] is sent as data
        // {"list":[1,2]}. The code is mapped as in callbackJSONObject.
        JSONObject mData = new JSONObject();
        mData.put("list", mArray);
        DependResult<Object> dependResult = new DependResult<>();
        int code = mResponse.code;
        dependResult.code = 1000 == code? DependMessage.SUCCESS.getCode(): code;
        dependResult.msg = DependMessage.SUCCESS.getMsg();
        dependResult.data = mData;
        if (function != null) {
            function.onCallBack(new Gson().toJson(dependResult));
        }
        return true;
    }

    /**
     * Last fallback for a body that parses as an envelope: since neither object nor array reading
     * matched, the payload is dropped.
     */
    private boolean callbackEmpty(String data, CallBackFunction function) {
        DependResponse mResponse = ResponseUtil.getDependResponse(data);
        if (mResponse == null) {
            return false;
        }
        DependResult<Object> dependResult = new DependResult<>();
        // SUCCESS's code is used here whatever code the server sent, unlike the object and array
        // readings, which pass a non-1000 code through.
        dependResult.code = DependMessage.SUCCESS.getCode();
        dependResult.msg = DependMessage.SUCCESS.getMsg();
        dependResult.data = new Object();
        if (function != null) {
            function.onCallBack(new Gson().toJson(dependResult));
        }
        return true;
    }

    /**
     * 数据通信，应用和H5
     */
    private void responseResultToApp(int code, String message, String data){
        // Wraps code, message and data into a DependResult<String> and hands it to the
        // CredibleAuthSDK singleton's h5CallbackResponse; closePage, onResponse and the
        // invalid-token case in sendRequest use it.
        DependResult<String> dependResult = new DependResult<>();
        dependResult.code = code;
        dependResult.msg = message;
        dependResult.data = data;
        CredibleAuthSDK.getInstance().h5CallbackResponse(dependResult);
    }
}
