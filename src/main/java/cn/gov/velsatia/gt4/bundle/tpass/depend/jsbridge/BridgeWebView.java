/*
 * Runs both directions of the bridge on top of a WebView. Outgoing calls and replies become
 * Message objects. callHandler stores any reply callback under a fresh id, and queueMessage either
 * holds the message in startupMessages or injects it as a javascript: URL. Incoming traffic
 * arrives from the client as return URLs. A fetched queue is parsed, and each entry is either
 * matched to a stored callback by responseId or routed to a registered or default handler, whose
 * reply is queued back to the page. The collections are not synchronised; only the loadUrl calls
 * are moved to the main thread.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带JS桥的WebView（传输约定见BridgeUtil）。
 * registerHandler登记H5可调用的方法；callHandler调用H5登记的方法。
 * 页面加载完成（BridgeWebViewClient.onPageFinished）前发往页面的消息先排队，加载完成后依次发出。
 */
public class BridgeWebView extends WebView {

    /**
     * Pending reply callbacks, keyed by callbackId. Each entry is removed when its reply arrives,
     * so a callback runs at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();

    /**
     * Handlers keyed by name; registering the same name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    /**
     * Receives messages whose handler name is missing or unknown; if set to null, such messages
     * are dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();

    /**
     * Stays non-null until the first onPageLoaded; while it is non-null, every outgoing message is
     * appended here instead of being sent.
     */
    private List<Message> startupMessages = new ArrayList<>();

    /**
     * Incremented for each callback, so ids stay distinct even when the time part repeats.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor installs the bridge client; without it, bridge URLs are not
        // intercepted and queued messages are never flushed.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 处理未登记方法名（或未带方法名）的消息
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 登记H5可调用的方法
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A null handler is ignored rather than stored, so it cannot clear an existing entry.
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用H5登记的方法
     *
     * @param callBack H5的回复，可为null
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message message = new Message();
        message.handlerName = handlerName;
        message.data = data;
        if (callBack != null) {
            // The id combines the counter with the thread's CPU time, e.g. the third call at 120
            // ms gives JAVA_CB_3_120. The page must echo this id back as responseId.
            String callbackId = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackId, callBack);
            message.callbackId = callbackId;
        }
        queueMessage(message);
    }

    /**
     * 页面加载完成：发出排队的消息，此后的消息直接发出
     */
    void onPageLoaded() {
        List<Message> messages = startupMessages;
        // Nulling the list first makes later queueMessage calls dispatch directly. A later
        // onPageLoaded, such as after another page finishes, finds null and sends nothing again.
        startupMessages = null;
        if (messages != null) {
            for (Message message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * 页面通知有待取的消息：让页面把队列送回
     */
    void flushMessageQueue() {
        // The page answers by navigating to the _fetchQueue return URL, which comes back into
        // handlerReturnData.
        runOnMainThread(() -> loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA));
    }

    /**
     * 处理 yy://return/{函数名}/{数据}
     */
    void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        // A _fetchQueue return carries the page's message array. Any other function name is
        // treated as a callback id, and its one-shot callback receives the decoded data.
        if ("_fetchQueue".equals(functionName)) {
            handleMessages(data);
            return;
        }
        CallBackFunction callBack = responseCallbacks.remove(functionName);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    private void handleMessages(String json) {
        List<Message> messages;
        try {
            // Malformed JSON silently drops the whole batch.
            messages = Message.toArrayList(json);
        } catch (Exception e) {
            return;
        }
        // Gson returns null for empty input, so an empty return URL does nothing.
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            // A non-empty responseId marks a reply. It is only matched to a pending callback and
            // is never passed to a handler, even if it also carries a handler name.
            if (message.responseId != null && !message.responseId.isEmpty()) {
                // 页面对应用调用的回复
                CallBackFunction callBack = responseCallbacks.remove(message.responseId);
                if (callBack != null) {
                    callBack.onCallBack(message.responseData);
                }
                continue;
            }
            // 页面调用应用的方法
            final String callbackId = message.callbackId;
            CallBackFunction responseFunction;
            if (callbackId != null && !callbackId.isEmpty()) {
                // The closure captures callbackId, so the handler's reply, even one given later,
                // goes back as a response message through the normal queue.
                responseFunction = data -> {
                    Message response = new Message();
                    response.responseId = callbackId;
                    response.responseData = data;
                    queueMessage(response);
                };
            } else {
                // Without a callbackId the handler still receives a function, so it needs no null
                // check; anything passed to it is discarded.
                responseFunction = data -> {
                    // 页面不需回复
                };
            }
            BridgeHandler handler = null;
            if (message.handlerName != null) {
                handler = messageHandlers.get(message.handlerName);
            }
            // Falls back to defaultHandler when the name is missing or unregistered.
            if (handler == null) {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(message.data, responseFunction);
            }
        }
    }

    private void queueMessage(Message message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(Message message) {
        final String javascript = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA,
                BridgeUtil.escapeJs(message.toJson()).replace("%", "%25"));
        runOnMainThread(() -> loadUrl(javascript));
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread, loadUrl runs at once; from other threads it is posted to the view's
        // queue and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
