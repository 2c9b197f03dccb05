/*
 * Hosts an H5 page in a bridge WebView and exposes native handlers that the page's JavaScript
 * calls by name. The handlers store and read login records and biometric settings, run fingerprint
 * checks through IFAAUtil, and run a certificate login chain through SafetyShieldApis and
 * ApiManage. They also proxy arbitrary requests, optionally gated by liveness detection or a
 * fingerprint check. Intent extras supply the tokens, the URL and the page type, and
 * initIntentData must run before initUI because initWebView loads the url field. The sendRequest
 * handler parks its request and callback in fields that the liveness callbacks use later, and the
 * page-load flags decide what the back key does.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.gov.velsatia.gt4.bundle.tpass.R;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.BioAuthInfoDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.BioAuthRemindDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.EnterpriseLoginInfoDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dao.NaturalLoginInfoDao;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.BioAuthInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.BioAuthRemind;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.EnterpriseLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.daoentity.NaturalLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.DeleteEnterpriseLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.DeleteNaturalLoginInfo;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.InitPage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.JsBridgeResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.QueryBioLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.QueryBioLoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.QueryBioRemind;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.QueryMaxLimit;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.CertLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerAuthParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerHelloParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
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
 * Each handler replies with Gson JSON shaped either as JsBridgeResult (msg, success, data) or as
 * DependResult (code, msg, data), so the page has to read both shapes depending on the handler
 * and, for certLogin, on the outcome.
 */
public class DependWebViewV1Activity extends LiveDetectTransitionActivity{


    /**
     * Compared against the type extra by responseLoginResult; only when they match is a
     * page-supplied login result forwarded to CredibleAuthSDK.
     */
    public static final String TYPE_LOGIN = "login";
    /**
     * Compared against the type extra by responseObjectResult; only when they match is an
     * invalid-access-token error forwarded to CredibleAuthSDK.
     */
    public static final String TYPE_SET = "set";

    /**
     * 上下文
     */
    public Context mContext = this;
    /**
     * web view
     */
    public BridgeWebView mWebView;

    /**
     * 回调方法
     */
    public CallBackFunction mCallBackFunction;

    /**
     * 发送请求
     */
    public SendRequest mSendRequest;

    /**
     * app token
     */
    public String appToken;

    /**
     * access token
     */
    public String accessToken;

    /**
     * 站点
     */
    public String url;

    /**
     * 页面类型
     */
    public String type;

    /**
     * 进度条
     */
    public ProgressBar mProgressBar;

    /**
     * Set to true in onPageFinished and not reset anywhere here; onBackPressed uses it to decide
     * whether the page can take the back event.
     */
    public boolean isH5Init = false;

    /**
     * Set only by main-frame load errors, so a failed image or script does not count; once true,
     * the back key finishes the activity directly.
     */
    public boolean isH5Error = false;

    @Override
    public void initData() {
        // LitePal is set up with this activity as context in the data hook, apart from the view
        // setup done in initUI.
        LitePal.initialize(DependWebViewV1Activity.this);
    }

    @Override
    public void initIntentData() {
        // Each extra is null when the launcher did not put it; url is loaded by initWebView, type
        // picks the SDK callback, and the tokens go into requests and the init-page payload.
        appToken = getIntent().getStringExtra("appToken");
        accessToken = getIntent().getStringExtra("accessToken");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initUI() {
        // Both views must be found before initWebView runs, since its clients call into mWebView
        // and mProgressBar.
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        initWebView();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the web_view and progress_bar ids looked up in initUI.
        return R.layout.kx_activity_depend_webview;
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setAllowFileAccess(false);
        // The JS bridge depends on page scripts running, so JavaScript must stay enabled for any
        // registered handler to be reachable.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT lets the WebView use cached resources by the normal HTTP cache rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        //设置默认Handler
        mWebView.setDefaultHandler(new DefaultHandler());
        // 设置setWebChromeClient对象
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Forwards the 0–100 load progress to the progress bar, which hides itself at 100.
                setWebViewProgress(i);
            }
        });

        // Each override calls the superclass first so the bridge client's own handling still runs
        // before the flags here change.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page as ready for the back event, then pushes initPage; onPageFinished
                // can fire more than once, and each call pushes the payload again.
                isH5Init = true;
                callInitPage();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Subresource failures are ignored so that only a page that failed to load as a
                // whole is treated as broken.
                if (request.isForMainFrame()) {
                    isH5Error = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load, and the toast shows the SslError text to
                // the user.
                sslErrorHandler.cancel();
                Toast.makeText(mContext, "ReceivedSslError:" + sslError.toString(), Toast.LENGTH_LONG).show();
            }
        });

        //加载网址
        mWebView.loadUrl(url);

        // Registration order does not matter to the bridge; each method binds one handler name
        // that the page calls.
        registerGetInitPageParams();
        registerClosePage();
        registerSendRequest();
        registerSaveNaturalLoginInfo();
        registerQueryNaturalLoginInfo();
        registerDeleteNaturalLoginInfo();
        registerSaveEnterpriseLoginInfo();
        registerQueryEnterpriseLoginInfo();
        registerDeleteEnterpriseLoginInfo();

        registerQueryBioRemind();
        registerSetBioRemind();

        registerQueryBioLogin();
        registerEnableBioLogin();
        // 关闭生物识别登录
        registerDisableBioLogin();

        // 提供生物识别认证方法
        registerBioAuth();
        // 证书登录
        registerCertLogin();
    }

    /**
     * 提供生物识别认证方法
     */
    private void registerBioAuth() {
        // Runs a fingerprint check and returns the string IFAAUtil hands to onFinish as msg with
        // success true; the page payload s is not read.
        mWebView.registerHandler("biometricsAuth", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    IFAAUtil.getInstance().auth(mContext, new IFAAUtil.IfaaAuthListener() {
                        @Override
                        public void onFinish(String password) {
                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                            // The success reply carries the onFinish value in msg rather than in
                            // data, so the page reads it from msg.
                            jsBridgeResult.msg = password;
                            jsBridgeResult.success = true;
                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        // Progress and status callbacks are not forwarded; the page only gets the
                        // final outcome.
                        @Override
                        public void onLoad() {

                        }

                        @Override
                        public void onFail(String s, String msg) {
                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                            jsBridgeResult.msg = msg;
                            jsBridgeResult.success = false;
                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        @Override
                        public void onStatus(AuthStatusCode authStatusCode) {

                        }
                    });
                } catch (Exception ex) {
                    // Covers exceptions thrown while starting the check; the reply uses the
                    // exception message with success false.
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 证书登录
     */
    private void registerCertLogin() {
        // Chains five steps, each in the previous one's callback: checkCert, clientHello,
        // serverHello, clientAuth, serverAuth. Any failure along the way sends one JsBridgeResult
        // with success false. Success instead sends a DependResult with the SUCCESS code and the
        // parsed LoginResult.
        mWebView.registerHandler("certLogin", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    // Gson returns null for an empty payload, and that case is answered with
                    // JS_CALL_HANDLER_EXCEPTION before any certificate call is made.
                    CertLoginParam certLoginParam = new Gson().fromJson(s, new TypeToken<CertLoginParam>(){}.getType());
                    if (certLoginParam == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    // 校验证书
                    SafetyShieldApis.getInstance().checkCert("1", certLoginParam.mobile, certLoginParam.creditCode, new OnLoadingListener() {
                        @Override
                        public void onComplete(ResultVO resultVO) {
                            // Any flag other than the OK value stops the chain, and getNameByValue
                            // turns the flag into the message sent to the page.
                            if (CheckCertResult.OK.getValue() != resultVO.getFlag().intValue()) {
                                JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                jsBridgeResult.msg = CheckCertResult.getNameByValue(resultVO.getFlag());
                                jsBridgeResult.success = false;
                                callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                return;
                            }

                            // 生成 client hello
                            SafetyShieldApis.getInstance().clientHello("1", certLoginParam.mobile,
                                    certLoginParam.creditCode, certLoginParam.pin, new OnLoadingListener() {
                                        @Override
                                        public void onComplete(ResultVO resultVO) {

                                            // server hello
                                            ServerHelloParam serverHelloParam = new ServerHelloParam();
                                            // The client hello text from the previous step is
                                            // posted with the app token so the server can answer
                                            // with its hello and a session uuid.
                                            serverHelloParam.server_client_hello = resultVO.getData();
                                            serverHelloParam.appToken = appToken;
                                            ApiManage.getInstance().serverHello(serverHelloParam, new RxStringListener() {
                                                @Override
                                                public void onError(Throwable throwable) {
                                                    // Network or API errors from serverHello end the
                                                    // chain with the throwable's message.
                                                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                                    jsBridgeResult.msg = throwable.getMessage();
                                                    jsBridgeResult.success = false;
                                                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                                }

                                                @Override
                                                public void onNext(String resultData) {

                                                    // 解析 server hello result
                                                    ServerHelloResult serverHelloResult = ResponseUtil.getDatagram(resultData, new TypeToken<ServerHelloResult>(){}.getType());
                                                    if (serverHelloResult == null) {
                                                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                                        jsBridgeResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                                                        jsBridgeResult.success = false;
                                                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                                        return;
                                                    }

                                                    // 使用 server hello result 生成 client auth
                                                    SafetyShieldApis.getInstance().clientAuth(serverHelloResult.serverHelloResult, serverHelloResult.uuid, new OnLoadingListener() {
                                                        @Override
                                                        public void onComplete(ResultVO resultVO) {
                                                            // 调用服务端 server auth
                                                            ServerAuthParam serverAuthParam = new ServerAuthParam();
                                                            serverAuthParam.appToken = appToken;
                                                            // relatedType comes straight from the page's
                                                            // certLogin payload.
                                                            serverAuthParam.relatedType = certLoginParam.relatedType;
                                                            serverAuthParam.uuid = serverHelloResult.uuid;
                                                            serverAuthParam.str_client_auth = resultVO.getData();
                                                            // These three literals are sent as fixed values on
                                                            // every certificate login.
                                                            serverAuthParam.user_type = "1";
                                                            serverAuthParam.post_type = "1";
                                                            serverAuthParam.login_type = "0";

                                                            ApiManage.getInstance().serverAuth(serverAuthParam, new RxStringListener() {
                                                                @Override
                                                                public void onError(Throwable throwable) {
                                                                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                                                    jsBridgeResult.msg = throwable.getMessage();
                                                                    jsBridgeResult.success = false;
                                                                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                }

                                                                @Override
                                                                public void onNext(String resultData) {

                                                                    // 解析 登录结果
                                                                    LoginResult loginResult = ResponseUtil.getDatagram(resultData, new TypeToken<LoginResult>(){}.getType());
                                                                    if (loginResult == null) {
                                                                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                                                        jsBridgeResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                                                                        jsBridgeResult.success = false;
                                                                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                                                        return;
                                                                    }

                                                                    // Unlike the failure branches, success uses the
                                                                    // DependResult shape, so the page must tell the
                                                                    // outcome by which fields are present.
                                                                    DependResult result = new DependResult();
                                                                    result.code = DependMessage.SUCCESS.getCode();
                                                                    result.msg = DependMessage.SUCCESS.getMsg();
                                                                    result.data = loginResult;
                                                                    callBackFunction.onCallBack(new Gson().toJson(result));
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(String log) {
                                                            // A clientAuth failure hands its log text to the
                                                            // page as msg.
                                                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                                            jsBridgeResult.msg = log;
                                                            jsBridgeResult.success = false;
                                                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String log) {
                                            // A clientHello failure, such as one caused by a wrong
                                            // PIN reported by the library, reaches the page
                                            // through this log text.
                                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                            jsBridgeResult.msg = log;
                                            jsBridgeResult.success = false;
                                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(String log) {
                            // A checkCert failure, as opposed to a non-OK flag, is reported with
                            // the library's log text.
                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                            jsBridgeResult.msg = log;
                            jsBridgeResult.success = false;
                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        }
                    });
                } catch (Exception ex) {
                    // Catches exceptions thrown while parsing the payload or starting the first
                    // call.
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 关闭生物识别登录
     */
    private void registerDisableBioLogin() {
        // Clears all stored biometric login info without reading the payload, then reports
        // SUCCESS.
        mWebView.registerHandler("disableQuickLogin", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    BioAuthInfoDao.clear();
                    JsBridgeResult result = new JsBridgeResult();
                    result.msg = DependMessage.SUCCESS.getMsg();
                    result.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(result));
                } catch (Exception e) {
                    JsBridgeResult result = new JsBridgeResult();
                    result.msg = e.getMessage();
                    result.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(result));
                }
            }
        });
    }

    /**
     * 开启生物识别登录
     */
    private void registerEnableBioLogin() {
        // Parses a BioAuthInfo, requires uid, password and realName to be non-empty, and saves it
        // only after a fingerprint check passes. For example, the payload
        // {"uid":"u1","password":"","realName":"A"} is rejected before any prompt appears.
        mWebView.registerHandler("enableQuickLogin", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    BioAuthInfo bioAuthInfo = new Gson().fromJson(s, new TypeToken<BioAuthInfo>() {
                    }.getType());
                    if (bioAuthInfo == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }

                    // Validation comes before the fingerprint prompt so that a bad payload is
                    // rejected without asking the user to scan.
                    if (StringUtil.isEmpty(bioAuthInfo.uid)
                            || StringUtil.isEmpty(bioAuthInfo.password)
                            || StringUtil.isEmpty(bioAuthInfo.realName)) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }

                    IFAAUtil.getInstance().auth(mContext, new IFAAUtil.IfaaAuthListener() {
                        @Override
                        public void onFinish(String s) {
                            // Saving happens only inside onFinish, so a cancelled or failed scan
                            // leaves the stored info as it was; a false result from save is
                            // reported as JS_SAVE_EXCEPTION.
                            if (!BioAuthInfoDao.save(bioAuthInfo)) {
                                JsBridgeResult jsBridgeResult = new JsBridgeResult();
                                jsBridgeResult.msg = DependMessage.JS_SAVE_EXCEPTION.getMsg();
                                jsBridgeResult.success = false;
                                callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                                return;
                            }
                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                            jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                            jsBridgeResult.success = true;
                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        @Override
                        public void onLoad() {

                        }

                        @Override
                        public void onFail(String s, String msg) {
                            // A failed scan returns the message from IFAAUtil, and nothing is
                            // saved.
                            JsBridgeResult jsBridgeResult = new JsBridgeResult();
                            jsBridgeResult.msg = msg;
                            jsBridgeResult.success = false;
                            callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        }

                        @Override
                        public void onStatus(AuthStatusCode authStatusCode) {

                        }
                    });
                } catch (Exception ex) {
                    // Exceptions from parsing or from starting the check are reported with their
                    // message.
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 获取初始化页面的参数 methodName:getInitPageParams
     */
    private void registerGetInitPageParams() {
        // Returns the same InitPage payload that callInitPage pushes after load, so the page can
        // also pull it; face ID is reported unsupported, while touch ID depends on the device
        // check.
        mWebView.registerHandler("getInitPageParams", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                InitPage initPage = new InitPage();
                initPage.supportFaceID = false;
                initPage.supportTouchID = IFAAUtil.isSupportFingerPrint(mContext);
                initPage.access_token = accessToken;
                callBackFunction.onCallBack(new Gson().toJson(initPage));
            }
        });
    }

    /**
     * 关闭APP的某个界面 methodName:closePage
     */
    private void registerClosePage() {
        // Finishes the activity on every path and sends nothing back to the page. If the payload
        // parses to a LoginResult, it is first forwarded to the SDK, but only when the page type
        // is login. An empty payload, which parses to null, or a malformed one only closes the
        // page.
        mWebView.registerHandler("closePage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    LoginResult loginResult = new Gson().fromJson(s, new TypeToken<LoginResult>(){}.getType());
                    if (loginResult == null) {
                        finish();
                        return;
                    }

                    responseLoginResult(DependMessage.SUCCESS.getCode(), DependMessage.SUCCESS.getMsg(), loginResult);
                    finish();
                } catch (Exception e) {
                    finish();
                }
            }
        });
    }

    /**
     * 发送请求 methodName:sendRequest
     */
    private void registerSendRequest() {
        // Routes a page request three ways: through liveness detection when liveDetect.required is
        // set, otherwise through a fingerprint check when biometricsAuth.required is set,
        // otherwise straight to the API.
        mWebView.registerHandler("sendRequest", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    SendRequest sendRequest = new Gson().fromJson(s, new TypeToken<SendRequest>(){}.getType());
                    if (sendRequest == null) {
                        DependResult result = new DependResult();
                        result.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        result.code = DependMessage.JS_CALL_HANDLER_EXCEPTION.getCode();
                        result.data = new Object();
                        callBackFunction.onCallBack(new Gson().toJson(result));
                        return;
                    }

                    // The request and callback are kept in fields because the liveness result
                    // comes back later through liveDetectSuccess or liveDetectFail, which get
                    // neither as arguments; a later sendRequest replaces both.
                    mCallBackFunction = callBackFunction;
                    mSendRequest = sendRequest;

                    // Liveness is checked first, so a request that requires both liveness and
                    // biometrics takes only the liveness route.
                    if (sendRequest.liveDetect != null && sendRequest.liveDetect.required) {
                        HashMap<String, String> map = new HashMap<>();
                        // The detection map starts from every request param and adds the app token
                        // for the liveness step.
                        map.putAll(sendRequest.params.toJavaObject(Map.class));
                        map.put("appToken", appToken);
                        // When params carry no access_token, urlPath is added instead. For
                        // example, params {"a":"1"} give a map holding a, appToken and urlPath,
                        // while params holding an access_token give a, access_token and appToken.
                        if (StringUtil.isEmpty(sendRequest.params.getString("access_token"))) {
                            map.put("urlPath", sendRequest.urlPath);
                        } else {
                            map.put("access_token", sendRequest.params.getString("access_token"));
                        }
                        detect(map, false);
                    } else if (sendRequest.biometricsAuth != null && sendRequest.biometricsAuth.required) {
                        ifaa(sendRequest, callBackFunction);
                    } else {
                        sendRequest(sendRequest, callBackFunction);
                    }
                } catch (Exception ex) {
                    // Errors keep the JS_CALL_HANDLER_EXCEPTION code but use the exception's own
                    // message, and data is an empty object so the reply shape stays the same.
                    DependResult result = new DependResult();
                    result.msg = ex.getMessage();
                    result.code = DependMessage.JS_CALL_HANDLER_EXCEPTION.getCode();
                    result.data = new Object();
                    callBackFunction.onCallBack(new Gson().toJson(result));
                }
            }
        });
    }

    /**
     * 保存自然人登陆信息 methodName:saveIndividualToDB
     */
    private void registerSaveNaturalLoginInfo() {
        // Stores a natural-person login record through saveOrUpdate; an empty payload or a false
        // save result is reported as failure.
        mWebView.registerHandler("saveIndividualToDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    NaturalLoginInfo naturalLoginInfo = new Gson().fromJson(s, new TypeToken<NaturalLoginInfo>() {}.getType());
                    if (naturalLoginInfo == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    if (!NaturalLoginInfoDao.saveOrUpdate(naturalLoginInfo)) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_SAVE_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 获取自然人登陆信息 methodName:queryIndividualsFromDB
     */
    private void registerQueryNaturalLoginInfo() {
        // Returns stored natural-person login records as data, up to a limit taken from the
        // payload.
        mWebView.registerHandler("queryIndividualsFromDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    QueryMaxLimit queryMaxLimit = new Gson().fromJson(s, new TypeToken<QueryMaxLimit>(){}.getType());
                    // An empty payload gives a limit of 10. A payload that parses but omits
                    // maxLimit passes whatever Gson leaves in that field, so {"maxLimit":3} calls
                    // query(3).
                    int maxLimit = queryMaxLimit != null ? queryMaxLimit.maxLimit : 10;
                    List<NaturalLoginInfo> naturalLoginInfoList = NaturalLoginInfoDao.query(maxLimit);

                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    jsBridgeResult.data = naturalLoginInfoList;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    // On error data is an empty list rather than absent, so the page can still
                    // iterate it.
                    jsBridgeResult.data = new ArrayList<>();
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 删除本地保存的自然人登陆信息 methodName:deleteIndividualFromDB
     */
    private void registerDeleteNaturalLoginInfo() {
        // Deletes one natural-person record by recordId and reports success once the DAO call
        // returns without throwing; any return value of the delete is not checked.
        mWebView.registerHandler("deleteIndividualFromDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    DeleteNaturalLoginInfo deleteNaturalLoginInfo = new Gson().fromJson(s, new TypeToken<DeleteNaturalLoginInfo>(){}.getType());
                    if (deleteNaturalLoginInfo == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }

                    NaturalLoginInfoDao.deleteByRecordId(deleteNaturalLoginInfo.recordId);
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 保存企业登陆信息 methodName:saveEnterpriseToDB
     */
    private void registerSaveEnterpriseLoginInfo() {
        // Same flow as the natural-person save, but for enterprise login records and
        // EnterpriseLoginInfoDao.
        mWebView.registerHandler("saveEnterpriseToDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    EnterpriseLoginInfo enterpriseLoginInfo = new Gson().fromJson(s, new TypeToken<EnterpriseLoginInfo>(){}.getType());
                    if (enterpriseLoginInfo == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    if (!EnterpriseLoginInfoDao.saveOrUpdate(enterpriseLoginInfo)) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_SAVE_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 获取企业登陆信息 methodName:queryEnterprisesFromDB
     */
    private void registerQueryEnterpriseLoginInfo() {
        // Same limit rule as the natural-person query: 10 when the payload is empty, otherwise the
        // parsed maxLimit.
        mWebView.registerHandler("queryEnterprisesFromDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    QueryMaxLimit queryMaxLimit = new Gson().fromJson(s, new TypeToken<QueryMaxLimit>(){}.getType());
                    int maxLimit = queryMaxLimit != null ? queryMaxLimit.maxLimit : 10;
                    List<EnterpriseLoginInfo> enterpriseLoginInfoList = EnterpriseLoginInfoDao.query(maxLimit);

                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    jsBridgeResult.data = enterpriseLoginInfoList;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    jsBridgeResult.data = new ArrayList<>();
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 删除本地保存的企业登陆信息 methodName:deleteEnterpriseFromDB
     */
    private void registerDeleteEnterpriseLoginInfo() {
        // Deletes one enterprise record by recordId; as with the natural-person delete, only a
        // thrown exception turns the reply into a failure.
        mWebView.registerHandler("deleteEnterpriseFromDB", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    DeleteEnterpriseLoginInfo deleteEnterpriseLoginInfo = new Gson().fromJson(s, new TypeToken<DeleteEnterpriseLoginInfo>(){}.getType());
                    if (deleteEnterpriseLoginInfo == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    EnterpriseLoginInfoDao.deleteByRecordId(deleteEnterpriseLoginInfo.recordId);
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 查询生物识别提醒 methodName:querySkipRemind
     */
    private void registerQueryBioRemind() {
        // Looks up the skip-remind record for the given uid and returns it as data. Gson leaves
        // out null fields by default, so when the DAO returns null the reply has no data key at
        // all.
        mWebView.registerHandler("querySkipRemind", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    QueryBioRemind queryBioRemind = new Gson().fromJson(s, new TypeToken<QueryBioRemind>(){}.getType());
                    if (queryBioRemind == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    BioAuthRemind bioAuthRemind = BioAuthRemindDao.getRemindFlagByUID(queryBioRemind.uid);
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    jsBridgeResult.data = bioAuthRemind;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 设置生物识别提醒 methodName:setSkipRemind
     */
    private void registerSetBioRemind() {
        // Stores the parsed BioAuthRemind through setBioAuthRemind; a false result is reported as
        // JS_SAVE_EXCEPTION.
        mWebView.registerHandler("setSkipRemind", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    BioAuthRemind bioAuthRemind = new Gson().fromJson(s, new TypeToken<BioAuthRemind>(){}.getType());
                    if (bioAuthRemind == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    if (!BioAuthRemindDao.setBioAuthRemind(bioAuthRemind)) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_SAVE_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = DependMessage.SUCCESS.getMsg();
                    jsBridgeResult.success = true;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                } catch (Exception ex) {
                    JsBridgeResult jsBridgeResult = new JsBridgeResult();
                    jsBridgeResult.msg = ex.getMessage();
                    jsBridgeResult.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                }
            }
        });
    }

    /**
     * 查询生物识别登录 methodName:isQuickLoginEnable
     */
    private void registerQueryBioLogin() {
        // Reports whether quick login is enabled for a uid by checking for stored BioAuthInfo;
        // when none is found, enable is false and realName is an empty string, not null.
        mWebView.registerHandler("isQuickLoginEnable", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    QueryBioLoginParam queryBioLoginParam = new Gson().fromJson(s, new TypeToken<QueryBioLoginParam>(){}.getType());
                    if (queryBioLoginParam == null) {
                        JsBridgeResult jsBridgeResult = new JsBridgeResult();
                        jsBridgeResult.msg = DependMessage.JS_CALL_HANDLER_EXCEPTION.getMsg();
                        jsBridgeResult.success = false;
                        callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
                        return;
                    }
                    BioAuthInfo bioAuthInfo = BioAuthInfoDao.getBioAuthInfo(queryBioLoginParam.uid);
                    QueryBioLoginResult queryBioLoginResult = new QueryBioLoginResult();
                    if (bioAuthInfo == null) {
                        queryBioLoginResult.enable = false;
                        queryBioLoginResult.realName = "";
                    } else {
                        queryBioLoginResult.enable = true;
                        queryBioLoginResult.realName = bioAuthInfo.realName;
                    }
                    JsBridgeResult result = new JsBridgeResult();
                    result.msg = DependMessage.SUCCESS.getMsg();
                    result.success = true;
                    result.data = queryBioLoginResult;
                    callBackFunction.onCallBack(new Gson().toJson(result));
                } catch (Exception e) {
                    JsBridgeResult result = new JsBridgeResult();
                    result.msg = e.getMessage();
                    result.success = false;
                    callBackFunction.onCallBack(new Gson().toJson(result));
                }
            }
        });
    }

    /**
     * Pushes the InitPage payload to the page's initPage handler once loading finishes; any reply
     * is ignored.
     */
    private void callInitPage() {
        InitPage initPage = new InitPage();
        initPage.supportFaceID = false;
        initPage.supportTouchID = IFAAUtil.isSupportFingerPrint(mContext);
        initPage.access_token = accessToken;
        mWebView.callHandler("initPage", new Gson().toJson(initPage), new CallBackFunction() {
            @Override
            public void onCallBack(String s) {

            }
        });
    }

    /**
     * Hands the back event to the page's onBackPressed handler with an empty JSON object; the
     * activity stays open, and the page decides what happens next.
     */
    private void callBackPressed() {
        mWebView.callHandler("onBackPressed", new Gson().toJson(new Object()), new CallBackFunction() {
            @Override
            public void onCallBack(String s) {

            }
        });
    }

    /**
     * 获取安卓原生返回事件，并传递到页面内
     */
    @Override
    public void onBackPressed() {
        // A main-frame error wins over everything else. A loaded page gets the back event through
        // the bridge, and a page still loading is closed; for example, back pressed before
        // onPageFinished finishes the activity.
        if (isH5Error) {
            finish();
        } else {
            if (isH5Init) {
                callBackPressed();
            } else {
                finish();
            }
        }
    }

    /**
     * After a successful fingerprint check, reads the stored password, puts it into params under
     * biometricsAuth.paramName, and sends the request with the original callback; the onFinish
     * argument is not used.
     */
    private void ifaa(SendRequest sendRequest, CallBackFunction callBackFunction) {
        IFAAUtil.getInstance().auth(mContext, new IFAAUtil.IfaaAuthListener() {
            @Override
            public void onFinish(String s) {
                if (sendRequest != null && sendRequest.biometricsAuth != null) {
                    String pwd = BioAuthInfoDao.getPassword();
                    sendRequest.params.put(sendRequest.biometricsAuth.paramName, pwd);
                    sendRequest(sendRequest, callBackFunction);
                }
            }

            @Override
            public void onLoad() {

            }

            @Override
            public void onFail(String s, String msg) {
                // A failed check answers the pending request with a JsBridgeResult, not the
                // DependResult shape used by other sendRequest replies.
                JsBridgeResult jsBridgeResult = new JsBridgeResult();
                jsBridgeResult.msg = msg;
                jsBridgeResult.success = false;
                callBackFunction.onCallBack(new Gson().toJson(jsBridgeResult));
            }

            @Override
            public void onStatus(AuthStatusCode authStatusCode) {

            }
        });
    }

    /**
     * Called by the base class after liveness detection; puts the liveness token into the parked
     * request's params under liveDetect.paramName and sends it with the parked callback. Nothing
     * happens when no request is parked.
     */
    @Override
    public void liveDetectSuccess(String livenessToken) {
        if (mSendRequest != null && mSendRequest.liveDetect != null) {
            mSendRequest.params.put(mSendRequest.liveDetect.paramName, livenessToken);
            sendRequest(mSendRequest, mCallBackFunction);
        }
    }

    @Override
    public void liveDetectFail(int code, String message) {
        // Forwards the base class's failure code and message to the parked callback in the
        // DependResult shape, with an empty object as data.
        DependResult result = new DependResult();
        result.code = code;
        result.msg = message;
        result.data = new Object();
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack(new Gson().toJson(result));
        }
    }

    /**
     * 统一处理响应结果
     * @param responseData
     */
    private void callback(String responseData, CallBackFunction callBackFunction) {
        // Tries the three response shapes in a fixed order: JSON object first, then JSON array,
        // then a bare success response. Each one answers the page itself and returns true, so at
        // most one reply is sent.
        if (callbackJSONObject(responseData, callBackFunction)) {
            return;
        }

        if (callbackJSONArray(responseData, callBackFunction)) {
            return;
        }

        if (callbackEmpty(responseData, callBackFunction)) {
            return;
        }

        // No shape matched, so the page gets HTTP_RESPONSE_EXCEPTION with the raw response text as
        // msg.
        DependResult result = new DependResult();
        result.code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
        result.msg = responseData;
        result.data = new Object();
        if (callBackFunction != null) {
            callBackFunction.onCallBack(new Gson().toJson(result));
        }
    }

    /**
     * 调用方无参数
     * @param resultData
     * @param callBackFunction
     */
    private boolean callbackEmpty(String resultData, CallBackFunction callBackFunction) {
        // Matches responses that getDependResponse accepts but that carried no object or array
        // payload, and replies with SUCCESS and an empty object as data.
        Object resultObject = ResponseUtil.getDependResponse(resultData);
        if (resultObject == null) {
            return false;
        }
        DependResult result = new DependResult();
        result.code = DependMessage.SUCCESS.getCode();
        result.msg = DependMessage.SUCCESS.getMsg();
        result.data = new Object();
        if (callBackFunction != null) {
            callBackFunction.onCallBack(new Gson().toJson(result));
        }
        return true;
    }

    /**
     * 调用方处理为JSONArray
     * @param resultData
     */
    private boolean callbackJSONArray(String resultData, CallBackFunction callBackFunction) {
        // An array payload is wrapped as {"list": [...]} so data stays an object; for example, a
        // payload of [1,2] becomes data {"list":[1,2]}.
        JSONArray list = ResponseUtil.getDatagram(resultData, new TypeToken<JSONArray>(){}.getType());
        if (list == null) {
            return false;
        }

        JSONObject datagram = new JSONObject();
        datagram.put("list", list);
        DependResult result = new DependResult();
        result.code = DependMessage.SUCCESS.getCode();
        result.msg = DependMessage.SUCCESS.getMsg();
        result.data = datagram;
        if (callBackFunction != null) {
            callBackFunction.onCallBack(new Gson().toJson(result));
        }
        return true;
    }

    /**
     * 调用方处理为JSONObject
     * @param resultData
     */
    private boolean callbackJSONObject(String resultData, CallBackFunction callBackFunction) {
        // An object payload is passed through as data under the SUCCESS code and message.
        JSONObject datagram = ResponseUtil.getDatagram(resultData, new TypeToken<JSONObject>(){}.getType());
        if (datagram == null) {
            return false;
        }
        DependResult result = new DependResult();
        result.code = DependMessage.SUCCESS.getCode();
        result.msg = DependMessage.SUCCESS.getMsg();
        result.data = datagram;
        if (callBackFunction != null) {
            callBackFunction.onCallBack(new Gson().toJson(result));
        }
        return true;
    }

    private void sendRequest(SendRequest sendRequest, final CallBackFunction callBackFunction) {
        // Every proxied request goes out with the app token from the intent; the response body is
        // sorted by shape in callback.
        ApiManage.getInstance().sendRequest(appToken, sendRequest, new RxStringListener() {
            @Override
            public void onNext(String responseData) {
                callback(responseData, callBackFunction);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors here are expected to be ApiFailedException, whose code becomes the reply
                // code.
                int respCode = ((ApiFailedException)throwable).getCode();
                String respMessage = throwable.getMessage();

                // An invalid access token is also reported to the SDK when the page type is set;
                // in either case the page still gets the error reply below.
                if (DependMessage.ACCESS_TOKEN_INVALID.getCode() == respCode) {
                    // accessToken已失效，通知调用方
                    responseObjectResult(respCode, respMessage);
                }

                DependResult result = new DependResult();
                result.msg = respMessage;
                result.code = respCode;
                result.data = new Object();
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(new Gson().toJson(result));
                }
            }
        });
    }

    /**
     * Does nothing unless the page type is TYPE_SET; the SDK then receives the code and message
     * with an empty object as data.
     */
    private void responseObjectResult(int respCode, String respMessage) {
        if (TYPE_SET.equals(type)) {
            DependResult result = new DependResult();
            result.code = respCode;
            result.msg = respMessage;
            result.data = new Object();
            CredibleAuthSDK.getInstance().h5SetCallbackResponse(result);
        }
    }

    /**
     * Does nothing unless the page type is TYPE_LOGIN, so a set page's closePage payload is not
     * forwarded.
     */
    private void responseLoginResult(int respCode, String respMessage, LoginResult loginResult) {
        if (TYPE_LOGIN.equals(type)) {
            DependResult result = new DependResult();
            result.code = respCode;
            result.msg = respMessage;
            result.data = loginResult;
            CredibleAuthSDK.getInstance().H5LoginCallbackResponse(result);
        }
    }

    private void setWebViewProgress(int newProgress) {
        // Shows the bar on every progress update and hides it only at 100; for example, 30 leaves
        // it visible at 30, and a later 100 hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(newProgress);
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
