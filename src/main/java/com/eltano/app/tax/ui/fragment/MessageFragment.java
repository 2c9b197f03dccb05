/*
 * Shows a web page inside the host MainActivity, with an address built from the second entry of a
 * JSON menu list cached in MMKV. initData takes the login state from the activity and registers
 * two Messenger handlers. When the user is logged in it then loads the page from the cached menu,
 * or calls the shared view model's updateMenu; otherwise it shows a login prompt and posts
 * LOGIN_MESSAGE. A menu-update message reloads through initWebview, while a userInfo message
 * empties url and rebuilds the page inline. Back presses, from the title bar's left button or from
 * onBackDown, are routed to the WebView.
 */
package com.eltano.app.tax.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.FragmentMessageBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.MenuRpn;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.viewmodel.MessageFragmentViewModel;
import com.eltano.app.tax.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.OkHttpClient;

public class MessageFragment extends BaseFragment<FragmentMessageBinding, MessageFragmentViewModel> {
    /**
     * Replaced on every load; the previous instance's lifecycle is destroyed before the new
     * AgentWeb takes its place.
     */
    AgentWeb.PreAgentWeb webView;
    String url;
    @Inject
    OkHttpClient okHttpClient;
    /**
     * After initData this points to the same object as the activity's auth, so changes made to
     * that object later are seen by the message handlers.
     */
    AuthEntity auth;

    public MessageFragment() {
        super();
        // url starts empty and is only ever set while empty. A userInfo message clears it first;
        // menu messages reload the same address.
        url = "";

        auth = new AuthEntity();
    }



    @Override
    public MessageFragmentViewModel initViewModel() {
        // Taken from the activity's ViewModelProvider, so this fragment uses the instance held for
        // the activity rather than one of its own.
        return new ViewModelProvider(getActivity()).get(MessageFragmentViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast requires the host to be a MainActivity; any other host throws
            // ClassCastException here.
            MainActivity mainActivity = (MainActivity)activity;
            auth = mainActivity.auth;
        }

        //菜单更新信号
        Messenger.getDefault().register(this, MessageFragmentViewModel.menuMessageToken, () -> {
            final MMKV mmkv = MMKV.defaultMMKV();
            String menuContent = mmkv.decodeString("menu_content");
            //先解析menu信息
            initWebview(menuContent);

        });


        //登录或个人信息更新，重新加载网页
        Messenger.getDefault().register(this, "userInfo", () -> {

            final MMKV mmkv = MMKV.defaultMMKV();
            String menuContent = mmkv.decodeString("menu_content");
            if (!TextUtils.isEmpty(menuContent)) {
                // Null from Gson, or a list with fewer than two entries, leaves url, the WebView
                // and the title bar as they were.
                List<MenuRpn> menu = new Gson().fromJson(menuContent, new TypeToken<ArrayList<MenuRpn>>() {
                }.getType());
                if (menu != null && menu.size() >= 2) {
                    url = "";
                    String menuCode = menu.get(1).getMenuCode();
                    //获取h5的url地址
                    if (menuCode != null) {

                        // The url is built only for a logged-in user of user_type "2" when url is
                        // still empty. Otherwise url stays "" and that is loaded.
                        if (auth != null && auth.isLogin() && TextUtils.isEmpty(url)) {
                            String nsrsbh = auth.getKxUserInfo().getReg_number();
                            if ("2".equals(auth.getKxUserInfo().getUser_type())) {

                                // The address is the stored h5 value, a "?", then the query that
                                // UrlUtil.doJoinEtaxAppToParam builds from the registration number
                                // and the menu code.
                                url = mmkv.decodeString("h5", "") + "?" + UrlUtil.doJoinEtaxAppToParam(nsrsbh, menuCode);
                            }
                        }

                    }

                    try {
                        // Blocks the calling thread for 100 ms before the old WebView is
                        // destroyed; an interrupt just ends the wait early.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    Activity hostActivity = getActivity();
                    if(hostActivity==null){
                        return;
                    }
                    // The old WebView is destroyed before a new AgentWeb is attached to the same
                    // framelaout2 parent, so only one is live at a time.
                    if (webView != null) {
                        webView.get().getWebLifeCycle().onDestroy();
                    }
                    webView = AgentWeb.with(hostActivity)
                            .setAgentWebParent(hostActivity.findViewById(R.id.framelaout2), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                            .useDefaultIndicator()
                            .createAgentWeb()
                            .ready();

                    webView.go(url);
                    //隐藏左侧返回按钮
                    binding.titleBar.getLeftView().setVisibility(View.GONE);
                    binding.titleBar.setLeftIconSize(0, 0);

                    // Replaces the listener set at the end of initData; webView has just been
                    // assigned when this one is installed.
                    binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                        @Override
                        public void onLeftClick(TitleBar titleBar) {
                            // The left title button steps back in the WebView.
                            webView.get().handleKeyEvent(KeyEvent.KEYCODE_BACK,null);
                        }
                    });
                }
            }
        });



        // A null auth, which occurs when the activity's field is null, is treated the same as a
        // logged-out user.
        if (auth != null && auth.isLogin()) {

            binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(TitleBar titleBar) {

                    if (webView != null) {
                        webView.get().handleKeyEvent(KeyEvent.KEYCODE_BACK,null);
                    }
                }


            });
             final MMKV mmkv = MMKV.defaultMMKV();
            String menuContent = mmkv.decodeString("menu_content");
            // A cached menu loads the page at once; without one, the view model's updateMenu is
            // called with -1 and nothing is loaded here.
            if(!TextUtils.isEmpty(menuContent)){
                initWebview(menuContent);
            }else {
                viewModel.updateMenu(-1);
            }

        } else {
            // When logged out, no title listener is set and no page is loaded; only the prompt and
            // the LOGIN_MESSAGE post happen.
            ToastUtils.showLong("请登录后使用");
            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
        }

    }

    /**
     * Parses menuContent as a JSON list of MenuRpn and loads the address taken from the second
     * entry's menu code. A null result or fewer than two entries does nothing. A null code, a user
     * type other than "2", or a url that is already set leaves url unchanged, and that value is
     * loaded again.
     */
    public void initWebview(String menuContent) {


        List<MenuRpn> menu = new Gson().fromJson(menuContent, new TypeToken<ArrayList<MenuRpn>>() {
        }.getType());
        if (menu != null && menu.size() >= 2) {
            String menuCode = menu.get(1).getMenuCode();
            //获取h5的url地址
            if (menuCode != null) {

                if (auth != null && auth.isLogin() && TextUtils.isEmpty(url)) {
                    String nsrsbh = auth.getKxUserInfo().getReg_number();
                    if ("2".equals(auth.getKxUserInfo().getUser_type())) {

                          final MMKV mmkv = MMKV.defaultMMKV();
                         url = mmkv.decodeString("h5", "") + "?" + UrlUtil.doJoinEtaxAppToParam(nsrsbh, menuCode);
                    }
                }

            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            if (webView != null) {
                webView.get().getWebLifeCycle().onDestroy();
            }
            // Without a host activity there is no parent view, so no new WebView is built.
            Activity activity = getActivity();
            if(activity==null){
                return;
            }
            webView = AgentWeb.with(activity)
                    .setAgentWebParent(activity.findViewById(R.id.framelaout2), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready();

            webView.go(url);
            // These settings are applied only on this path, after navigation has started; the
            // userInfo handler's rebuild does not set them.
            webView.get().getWebCreator().getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.get().getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_message;
    }

    @Override
    public int initVariableId() {
        return 10;
    }



    /**
     * Returns what AgentWeb's handleKeyEvent reports for the key, or false when no WebView exists,
     * so the caller can handle the key itself.
     */
    public boolean onBackDown(int keyCode, KeyEvent event) {

        if (webView != null) {
            return webView.get().handleKeyEvent(keyCode, event);

        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both handlers registered in initData, so neither runs after the fragment is
        // destroyed; webView keeps its reference.
        Messenger.getDefault().unregister(this);
        if (webView != null) {
            webView.get().getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
