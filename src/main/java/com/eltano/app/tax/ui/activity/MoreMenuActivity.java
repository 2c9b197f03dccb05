/*
 * Shows the children of one menu as a grid of tappable cells. initData reads the title and a
 * serialized parent MenuRpn from the intent extras, then inflates one cell per child with its
 * image and name. Tapping a cell opens the scanner route for one named item, asks for login on
 * items that need user info while logged out, and otherwise opens H5WebviewActivity with the
 * child's URL, name and code. A Messenger listener closes the screen once the user logs in after
 * arriving logged out.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivityMoreMenuBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.MenuRpn;
import com.eltano.app.tax.ui.viewmodel.MoreMenuViewModel;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;

@AndroidEntryPoint
public class MoreMenuActivity extends Hilt_MoreMenuActivity<ActivityMoreMenuBinding, MoreMenuViewModel> {

    MenuRpn parentMenu;
    ArrayList<MenuRpn> menus;
    @Inject
    AuthEntity auth;
    /**
     * Login state captured in initData; the "userInfo" listener compares against it to detect a
     * fresh login.
     */
    boolean isLogin =false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_more_menu;
    }

    @Override
    public int initVariableId() {
        return 10;
    }
    @Override
    public void initData() {
        // The extras must exist and carry a non-null "menus" entry; otherwise getString or
        // getChildren throws.
        Bundle bundle = getIntent().getExtras();
        binding.ivBack.setOnClickListener(v -> finish());
        // The title falls back to the default text when the extras have no "title" key.
        String title = bundle.getString("title", "更多");
        binding.titleBar.setTitle(title);
        isLogin=auth.isLogin();
        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                onBackPressed();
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
        parentMenu = (MenuRpn) bundle.getSerializable("menus");
        menus = parentMenu.getChildren();


        // Cells are added in the order of the parent's children list.
        for (MenuRpn child : menus) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_main_menu, null);
            // 按权重均分列宽
            GridLayout.Spec columnSpec = GridLayout.spec(
                    Integer.MIN_VALUE,
                    1f);
            // Width 0 with column weight 1 and an undefined start lets the grid place cells in
            // order and share the row width equally among columns.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.MarginLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));

            params.columnSpec = columnSpec;

            ImageView ivBgMenu = inflate.findViewById(R.id.iv_bg_menu);
            // An empty or null image URL leaves the cell's default image; loaded images skip the
            // memory cache.
            if (!TextUtils.isEmpty(child.getImageUrl())) {
                Glide.with(this)
                        .load(child.getImageUrl())    //图片地址，可以是来自网络，也可以是本地资源
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivBgMenu);
            }

            TextView tvTitle = inflate.findViewById(R.id.tv_title);
            tvTitle.setText(child.getMenuName());
            inflate.setOnClickListener(v -> {
                // This item is matched by its exact menu name and opens the scanner without any
                // login check.
                if ("发票扫码查验".equals(child.getMenuName())) {
                    DRouter.build("/app/invoice/scanner").start();
                } else {
                    // A logged-out tap on an item whose user info is "1" shows loading and sends
                    // LOGIN_MESSAGE instead of opening the page; the "userInfo" listener later
                    // dismisses the loading.
                    if (!auth.isLogin()&&"1".equals(child.getUserInfo())) {
                        showLoading();
                        Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("url", child.getPageUrl());
                    b.putString("title", child.getMenuName());
                    b.putString("sid", child.getMenuCode());
                    startActivity(H5WebviewActivity.class,b);
                }
            });
            binding.grid.addView(inflate, params);
        }
        // Closes the screen only when it opened logged out and auth now reports logged in, so a
        // "userInfo" message while already logged in keeps it open.
        Messenger.getDefault().register(this,"userInfo",()->{
            if (!isLogin&&auth.isLogin()) {
                dismissLoading();
                finish();
            }
        });
    }
    private boolean checkMenuRemove(@NonNull MenuRpn menu) {
        String loginStatus = menu.getLoginStatus();
        String nsrType = menu.getNsrType();
        if (auth.isLogin()) {
            if ("1".equals(auth.getKxUserInfo().getUser_type())) {
                return !"0".equals(nsrType) && !"1".equals(nsrType);
            } else {
                return !"0".equals(nsrType) && !"2".equals(nsrType);
            }
        } else {
            return !"0".equals(loginStatus) && !"1".equals(loginStatus);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
