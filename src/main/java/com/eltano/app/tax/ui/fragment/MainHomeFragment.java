/*
 * Builds the home screen: a header that shows the login state, and a vertical list of menu
 * sections built from a menu tree cached as JSON in MMKV under "menu_content". Each rebuild parses
 * that JSON and takes the first root's children as section groups. It filters their items against
 * the current login and user type, then inflates a banner, a grouped hot banner or a two-, three-
 * or four-column grid per group into llMenu. Messenger events for menu updates, user info and the
 * two logout keys re-run the header update and the rebuild, and onDestroy unregisters them. Taps
 * open a web page, a more-menu screen or the invoice scanner route, or post LOGIN_MESSAGE when
 * login is needed.
 */
package com.eltano.app.tax.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.FragmentMainHomeBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.BannerItem;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.model.entity.MenuRpn;
import com.eltano.app.tax.ui.activity.H5WebviewActivity;
import com.eltano.app.tax.ui.activity.MoreMenuActivity;
import com.eltano.app.tax.ui.adapter.MainBannerAdapter;
import com.eltano.app.tax.ui.adapter.MainHotBannerAdapter;
import com.eltano.app.tax.ui.viewmodel.MainHomeFragmentViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.zhpan.bannerview.BannerViewPager;

import dagger.hilt.android.AndroidEntryPoint;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

@AndroidEntryPoint
public class MainHomeFragment extends Hilt_MainHomeFragment<FragmentMainHomeBinding, MainHomeFragmentViewModel> {

    @Inject
    Gson gson;

    /**
     * Shared login state holding tokens, expiry times and KxUserInfo. It is read to filter menus
     * and draw the header, cleared on logout, and passed to both banner adapters.
     */
    @Inject
    AuthEntity auth;

    /**
     * Returns true when a menu item must be hidden. A logged-in user with user_type "1" keeps only
     * nsrType "0" or "1", and any other logged-in user keeps only "0" or "2". When logged out,
     * only loginStatus "0" or "1" is kept, so a null or unknown code hides the item. Example: a
     * logged-in user with user_type "2" and an item with nsrType "1" gives true, so the item is
     * dropped.
     */
    private boolean checkMenuRemove(@NonNull MenuRpn menu) {
        String loginStatus = menu.getLoginStatus();
        String nsrType = menu.getNsrType();
        if (auth.isLogin()) {
            if ("1".equals(auth.getKxUserInfo().getUser_type())) {
                return !("0".equals(nsrType) || "1".equals(nsrType));
            } else {
                return !("0".equals(nsrType) || "2".equals(nsrType));
            }
        } else {
            return !("0".equals(loginStatus) || "1".equals(loginStatus));
        }
    }

    /**
     * Routes a tap on one menu item. An item with children opens the more-menu screen for that
     * subtree, and the scanner entry goes through DRouter. An item whose userInfo is "1" needs
     * login and posts LOGIN_MESSAGE when logged out. Everything else opens H5WebviewActivity with
     * the item's page URL, name and code.
     */
    private void go2H5View(MenuRpn menuRpn) {
        if (menuRpn.getChildren() != null && !menuRpn.getChildren().isEmpty()) {
            this.go2More(menuRpn, menuRpn.getMenuName());
        } else {
            // The scanner entry is matched by its display name, before the login check, so it
            // opens whether or not a session exists.
            if ("发票扫码查验".equals(menuRpn.getMenuName())) {
                DRouter.build("/app/invoice/scanner").start();
                return;
            }

            if (!this.auth.isLogin() && "1".equals(menuRpn.getUserInfo())) {
                Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", menuRpn.getPageUrl());
                bundle.putString("title", menuRpn.getMenuName());
                bundle.putString("sid", menuRpn.getMenuCode());
                this.startActivity(H5WebviewActivity.class, bundle);
            }
        }
    }

    /**
     * Passes the whole MenuRpn node as one Serializable extra, and moreName becomes the title of
     * the more-menu screen.
     */
    private void go2More(MenuRpn menuRpn, String moreName) {
        Bundle bundle = new Bundle();
        bundle.putString("title", moreName);
        bundle.putSerializable("menus", menuRpn);
        this.startActivity(MoreMenuActivity.class, bundle);
    }

    /**
     * Logout, triggered by the header button and by the "exit" message. When logged in, it blanks
     * both tokens, zeroes both expiry times and drops the user info, then resets the header text,
     * shows a toast and rebuilds the menu under the new state. When not logged in, it posts
     * LOGIN_MESSAGE instead. Because the header listener stays set to exit() after a logout, the
     * same button then acts as a login prompt.
     */
    public void exit() {
        if (auth.isLogin()) {
            auth.setAccessToken("");
            // A zero expiry makes the System.currentTimeMillis() < getExpireTime() checks in
            // onResume and in the userInfo handler fail, so both show the logged-out header.
            auth.setExpireTime(0L);
            auth.setAppToken("");
            auth.setKxUserInfo(null);
            auth.setRefreshToken("");
            auth.setAppExpireTime(0L);

            binding.tvUserName.setText("未登录");
            binding.tvLogin.setText("去登录");
            ToastUtils.showLong("已退出账号");
            refreshMenuLocalData();
        } else {
            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
        }
    }

    /**
     * Does the same cleanup as exit() but silently: no toast, and nothing at all happens when
     * already logged out. It is reached through the "exit2" message.
     */
    public void exit2() {
        if (auth.isLogin()) {
            auth.setAccessToken("");
            auth.setExpireTime(0L);
            auth.setAppToken("");
            auth.setKxUserInfo(null);
            auth.setRefreshToken("");
            auth.setAppExpireTime(0L);

            binding.tvUserName.setText("未登录");
            binding.tvLogin.setText("去登录");
            refreshMenuLocalData();
        }
    }

    /**
     * Rebuilds the menu from the cached JSON. The string is parsed into a fresh ArrayList<MenuRpn>
     * on each call, so the in-place filtering in setMainView always starts from the full cached
     * tree; this is what lets hidden items come back after a login changes the rules. Only the
     * first root node is used, and its children are the section groups. An empty or absent cache
     * leaves the current views untouched.
     */
    private void refreshMenuLocalData() {
        String menuCacheData = MMKV.defaultMMKV().decodeString("menu_content");
        if (!TextUtils.isEmpty(menuCacheData)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MenuRpn objects rather than maps.
            final Type type = new TypeToken<ArrayList<MenuRpn>>() {
            }.getType();
            final Gson gsonInstance = new Gson();
            ArrayList<MenuRpn> menuRpnList = gsonInstance.fromJson(menuCacheData, type);
            // If the first root has no children, the rebuild is skipped and the views from the
            // previous build stay on screen.
            if (menuRpnList != null && !menuRpnList.isEmpty() && menuRpnList.get(0) != null
                    && !menuRpnList.get(0).getChildren().isEmpty()) {
                viewModel.setMenuView(menuRpnList.get(0).getChildren());
                setMainView(menuRpnList.get(0).getChildren());
            }
        }
    }

    /**
     * Builds the menu once from cache, then subscribes to four Messenger keys with this fragment
     * as owner. Every handler touches binding, so none may outlive the fragment; onDestroy removes
     * them all by owner.
     */
    @Override
    public void initData() {
        super.initData();
        refreshMenuLocalData();

        // A post on the view model's menuMessageKey carries no data; the handler re-reads the
        // cache instead.
        Messenger.getDefault().register(this, MainHomeFragmentViewModel.menuMessageKey, () -> refreshMenuLocalData());

        // Refreshes the header from auth. A session counts only while the current time is before
        // expireTime and a full name is present. User_type "1" shows the name with the
        // natural-person suffix, other types show company(name), and both turn the button into a
        // logout. An expired session resets only the texts and leaves the click listener as it
        // was. The menu is rebuilt afterwards because filtering depends on login and user type.
        Messenger.getDefault().register(this, "userInfo", () -> {
            // Example: an expireTime of 0, as left by exit(), makes this false for any current
            // time, so the logged-out texts are shown.
            if (System.currentTimeMillis() < auth.getExpireTime()) {
                KxUserInfo userInfo = auth.getKxUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getFull_name())) {
                    if ("1".equals(userInfo.getUser_type())) {
                        binding.tvUserName.setText(userInfo.getFull_name() + "(自然人)");
                        binding.tvLogin.setText("退出");
                        binding.tvLogin.setOnClickListener(v -> exit());
                    } else {
                        // Accounts other than natural persons show the company name with the
                        // person's name in parentheses; company "A" with name "B" reads A(B).
                        binding.tvUserName.setText(userInfo.getCompany_name() + "(" + userInfo.getFull_name() + ")");
                        binding.tvLogin.setText("退出");
                        binding.tvLogin.setOnClickListener(v -> exit());
                    }
                }
            } else {
                binding.tvUserName.setText("未登录");
                binding.tvLogin.setText("去登录");
            }

            refreshMenuLocalData();
        });

        // Each logout key routes to its own method: "exit" shows a toast or a login prompt, while
        // "exit2" stays silent.
        Messenger.getDefault().register(this, "exit", ()->exit());
        Messenger.getDefault().register(this, "exit2", ()->exit2());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销Messenger
        Messenger.getDefault().unregister(this);
    }

    /**
     * Each time the screen resumes, it calls viewModel.updateMenu(-1) when the cache is missing,
     * empty or parses to an empty list. It then redraws the header from auth with the same rules
     * as the userInfo handler. The menu views themselves are not rebuilt here.
     */
    @Override
    public void onResume() {
        super.onResume();

        String menuCacheData = MMKV.defaultMMKV().decodeString("menu_content");
        if (!TextUtils.isEmpty(menuCacheData)) {
            final Type type = new TypeToken<ArrayList<MenuRpn>>() {
            }.getType();
            final Gson gsonInstance = new Gson();
            ArrayList<MenuRpn> menuRpnList = gsonInstance.fromJson(menuCacheData, type);
            if (menuRpnList == null || menuRpnList.isEmpty()) {
                viewModel.updateMenu(-1);
            }
        } else {
            viewModel.updateMenu(-1);
        }

        if (System.currentTimeMillis() < auth.getExpireTime()) {
            KxUserInfo userInfo = auth.getKxUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getFull_name())) {
                if ("1".equals(userInfo.getUser_type())) {
                    binding.tvUserName.setText(userInfo.getFull_name() + "(自然人)");
                } else {
                    binding.tvUserName.setText(userInfo.getCompany_name() + "(" + userInfo.getFull_name() + ")");
                }
                binding.tvLogin.setText("退出");
                binding.tvLogin.setOnClickListener(v -> exit());
            }
        } else {
            binding.tvUserName.setText("未登录");
            binding.tvLogin.setText("去登录");
        }
    }

    /**
     * Rebuilds llMenu from the group list it is given. For every group it drops the items that
     * checkMenuRemove rejects, mutating the group's children list, and works out the column count
     * c. It then adds at most one view chosen by menuType: "0" an image banner, "2" a hot banner
     * with up to three items per page, "1" a grid of two, three or four cells. Groups of other
     * types, groups left empty, and type "1" groups with c above 4 add nothing.
     */
    @SuppressLint("SetTextI18n")
    public void setMainView(@NonNull ArrayList<MenuRpn> menuTreeRpnList) {
        // Clearing first makes every call a full rebuild, so repeated events never stack duplicate
        // sections.
        binding.llMenu.removeAllViews();

        KxUserInfo userInfo = auth.getKxUserInfo();
        auth.setKxUserInfo(userInfo);

        // 过滤不可见菜单
        for (MenuRpn parentMenu : menuTreeRpnList) {
            // Removals are collected first and applied afterwards, because removing from a list
            // while iterating it with for-each throws ConcurrentModificationException.
            List<MenuRpn> removeList = new ArrayList<>();

            // A null children list is treated as empty, so the filter loop needs no separate null
            // check.
            for (MenuRpn menu : parentMenu.getChildren() != null ? parentMenu.getChildren() : new ArrayList<MenuRpn>()) {
                if (checkMenuRemove(menu)) {
                    removeList.add(menu);
                }
            }
            if (parentMenu.getChildren() != null)
                parentMenu.getChildren().removeAll(removeList);

            // c is the smaller of the filtered item count and the group's maxSum. Example: 5 items
            // with maxSum 4 give c = 4, a four-column row, and a more link reading 更多[5]. 2 items
            // with maxSum 4 give c = 2 and the two-column row. An empty maxSum, or a value that
            // fails Integer.parseInt, leaves maxGoods at 0, so c is 0 and a type "1" group falls
            // into the two-column row.
            int allGoods = parentMenu.getChildren() == null ? 0 : parentMenu.getChildren().size();
            int maxGoods = 0;
            try {
                maxGoods = !TextUtils.isEmpty(parentMenu.getMaxSum()) ? Integer.parseInt(parentMenu.getMaxsum()) : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int c = Math.min(allGoods, maxGoods);

            // This label is hidden for a logged-in natural person and shown otherwise, so it
            // returns after a later logout.
            if (auth.isLogin() && "1".equals(auth.getKxUserInfo().getUser_type())) {
                binding.tvHotTitle.setVisibility(View.GONE);
            } else {
                binding.tvHotTitle.setVisibility(View.VISIBLE);
            }

            // 轮播菜单
            if ("0".equals(parentMenu.getMenuType())) {
                if (parentMenu.getChildren() == null || parentMenu.getChildren().isEmpty()) {
                    continue;
                }

                // Each remaining item becomes one banner page carrying its name, URL, image, code
                // and login flag.
                List<BannerItem> bannerItemList = new ArrayList<>();

                for (MenuRpn menu : parentMenu.getChildren()) {
                    if (checkMenuRemove(menu)) {
                        continue;
                    }

                    BannerItem bannerItem = new BannerItem();
                    bannerItem.setName(menu.getMenuName());
                    bannerItem.setUrl(menu.getPageUrl());
                    bannerItem.setImg(menu.getImageUrl());
                    bannerItem.setSid(menu.getMenuCode());
                    bannerItem.setLogin(menu.getUserInfo());
                    bannerItemList.add(bannerItem);
                }

                if (!bannerItemList.isEmpty()) {
                    // A detached fragment has no activity; that group is skipped and the loop
                    // moves on to the next one.
                    FragmentActivity lifecycleOwner = getActivity();
                    if (lifecycleOwner == null)
                        continue;

                    MainBannerAdapter adapter = new MainBannerAdapter(lifecycleOwner, auth);

                    // The banner is inflated without a parent and then appended, so each group
                    // gets its own pager and adapter instance.
                    View banner = LayoutInflater.from(getContext()).inflate(R.layout.include_banner, null);
                    BannerViewPager<BannerItem> bannerViewPager = banner.findViewById(R.id.banner_view);
                    binding.llMenu.addView(banner);

                    bannerViewPager.setAdapter(adapter).create(bannerItemList);
                }
            }

            // 热门轮播菜单，每页按maxSum分组
            if ("2".equals(parentMenu.getMenuType())) {
                if (parentMenu.getChildren() == null || parentMenu.getChildren().isEmpty()) {
                    continue;
                }

                // hotMaxSum is parsed with no empty check. A missing or non-numeric value is
                // caught, leaves 0 and skips the group, which also keeps the modulo below from
                // dividing by zero.
                int hotMaxSum = 0;
                try {
                    hotMaxSum = Integer.parseInt(parentMenu.getMaxSum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (hotMaxSum == 0) {
                    continue;
                }

                List<BannerItem> bannerItemList = new ArrayList<>();

                // Items are packed by list position: index % hotMaxSum == 0 starts a new
                // BannerItem, and remainders 1 and 2 fill its second and third slots. Example with
                // hotMaxSum 3 and 7 items: indexes 0 to 2 form page one, 3 to 5 page two, and 6
                // sits alone on page three. With hotMaxSum 2 each page holds two items; with 1,
                // every item gets its own page.
                for (int index = 0; index < parentMenu.getChildren().size(); index++) {
                    if (checkMenuRemove(parentMenu.getChildren().get(index))) {
                        continue;
                    }

                    if (index % hotMaxSum == 0) {
                        BannerItem bannerItem1 = new BannerItem();
                        bannerItem1.setUrl(parentMenu.getChildren().get(index).getPageUrl());
                        bannerItem1.setName(parentMenu.getChildren().get(index).getMenuName());
                        bannerItem1.setImg(parentMenu.getChildren().get(index).getImageUrl());
                        bannerItem1.setSid(parentMenu.getChildren().get(index).getMenuCode());
                        bannerItem1.setLogin(parentMenu.getChildren().get(index).getUserInfo());
                        bannerItemList.add(bannerItem1);
                    } else if (index % hotMaxSum == 1) {
                        bannerItemList.get(bannerItemList.size() - 1).setUrl2(parentMenu.getChildren().get(index).getPageUrl());
                        bannerItemList.get(bannerItemList.size() - 1).setName2(parentMenu.getChildren().get(index).getMenuName());
                        bannerItemList.get(bannerItemList.size() - 1).setImg2(parentMenu.getChildren().get(index).getImageUrl());
                        bannerItemList.get(bannerItemList.size() - 1).setSid2(parentMenu.getChildren().get(index).getMenuCode());
                        bannerItemList.get(bannerItemList.size() - 1).setLogin2(parentMenu.getChildren().get(index).getUserInfo());
                    } else if (index % hotMaxSum == 2) {
                        bannerItemList.get(bannerItemList.size() - 1).setUrl3(parentMenu.getChildren().get(index).getPageUrl());
                        bannerItemList.get(bannerItemList.size() - 1).setName3(parentMenu.getChildren().get(index).getMenuName());
                        bannerItemList.get(bannerItemList.size() - 1).setImg3(parentMenu.getChildren().get(index).getImageUrl());
                        bannerItemList.get(bannerItemList.size() - 1).setSid3(parentMenu.getChildren().get(index).getMenuCode());
                        bannerItemList.get(bannerItemList.size() - 1).setLogin3(parentMenu.getChildren().get(index).getUserInfo());
                    }
                }

                if (!bannerItemList.isEmpty()) {
                    FragmentActivity lifecycleOwner = getActivity();
                    if (lifecycleOwner == null)
                        continue;

                    MainHotBannerAdapter adapter = new MainHotBannerAdapter(lifecycleOwner, auth);

                    View banner = LayoutInflater.from(getContext()).inflate(R.layout.include_banner, null);
                    BannerViewPager<BannerItem> bannerViewPager = banner.findViewById(R.id.banner_view);
                    // The pager's layout params come from its parent inside include_banner, so
                    // they exist even though that layout's root was inflated without a parent. The
                    // height is set to 114 dp before the view is attached.
                    bannerViewPager.getLayoutParams().height = ConvertUtils.dp2px(114);
                    binding.llMenu.addView(banner);

                    bannerViewPager.setAdapter(adapter).create(bannerItemList);
                }
            }

            // 一行两列小图显示
            if ("1".equals(parentMenu.getMenuType()) && parentMenu.getChildren() != null && 2 >= c) {
                View menu2 = LayoutInflater.from(getContext()).inflate(R.layout.include_menu_2, null);

                if (parentMenu.getChildren().size() < 2) {
                    View menu = menu2.findViewById(R.id.layout_menu2);
                    menu.setVisibility(View.INVISIBLE);
                }

                TextView tvTitle2 = menu2.findViewById(R.id.tv_title_line2);
                tvTitle2.setText(parentMenu.getMenuName());

                // The loop walks every item, but only positions 0 and 1 have cells; the rest are
                // reached through the more link. The listeners call getChildren().get(n) at tap
                // time, on the already filtered list.
                for (int index = 0; index < parentMenu.getChildren().size(); index++) {
                    if (index == 0) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            // skipMemoryCache(true) makes Glide load from the disk cache or the
                            // network on every rebuild instead of reusing a copy held in memory.
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu2.findViewById(R.id.iv_bg_sao));
                        }
                        TextView tvSaoTitle = menu2.findViewById(R.id.tv_sao_title);
                        tvSaoTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu2.findViewById(R.id.layout_menu1);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(0)));
                    }

                    if (index == 1) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu2.findViewById(R.id.iv_kai_bg_menu));
                        }
                        TextView tvKaiTitle = menu2.findViewById(R.id.tv_kai_title);
                        tvKaiTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu2.findViewById(R.id.layout_menu2);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(1)));
                    }
                }

                // The more link appears only when there are more items than cells, and it shows
                // the full filtered count: 5 items read 更多[5]. go2More hands over the whole group.
                if (parentMenu.getChildren().size() > 2) {
                    TextView tvMore = menu2.findViewById(R.id.tv_more2);
                    tvMore.setText("更多[" + parentMenu.getChildren().size() + "]");

                    tvMore.setOnClickListener(v -> go2More(parentMenu, parentMenu.getMenuName()));
                } else {
                    TextView tvMore = menu2.findViewById(R.id.tv_more2);
                    tvMore.setVisibility(View.GONE);
                }

                // An empty group still inflates the row, but the row is never added.
                if (parentMenu.getChildren().size() > 0) {
                    binding.llMenu.addView(menu2);
                }
            }

            // 一行3列小图显示
            if ("1".equals(parentMenu.getMenuType()) && parentMenu.getChildren() != null && 3 == c) {
                View menu3 = LayoutInflater.from(getContext()).inflate(R.layout.include_menu_3, null);

                TextView tvTitle4 = menu3.findViewById(R.id.tv_title_line4);
                tvTitle4.setText(parentMenu.getMenuName());

                for (int index = 0; index < parentMenu.getChildren().size(); index++) {
                    if (index == 0) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu3.findViewById(R.id.iv_bg_ren));
                        }
                        TextView tvRenTitle = menu3.findViewById(R.id.tv_ren_title);
                        tvRenTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view1 = menu3.findViewById(R.id.layout_menu1);
                        view1.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(0)));
                    }

                    if (index == 1) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu3.findViewById(R.id.iv_yan_bg_menu));
                        }
                        TextView tvYanTitle = menu3.findViewById(R.id.tv_yan_title);
                        tvYanTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu3.findViewById(R.id.layout_menu2);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(1)));
                    }

                    if (index == 2) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu3.findViewById(R.id.iv_jian_bg_menu));
                        }
                        TextView tvJianTitle = menu3.findViewById(R.id.tv_jian_title);
                        tvJianTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu3.findViewById(R.id.layout_menu3);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(2)));
                    }
                }

                // Same more-link rule with three cells: maxSum 3 with 6 items shows 更多[6] and
                // opens the whole group.
                if (parentMenu.getChildren().size() > 3) {
                    TextView tvMore = menu3.findViewById(R.id.tv_more4);
                    tvMore.setText("更多[" + parentMenu.getChildren().size() + "]");

                    tvMore.setOnClickListener(view -> go2More(parentMenu, parentMenu.getMenuName()));
                } else {
                    TextView tvMore = menu3.findViewById(R.id.tv_more4);
                    tvMore.setVisibility(View.GONE);
                }

                if (parentMenu.getChildren().size() > 0) {
                    binding.llMenu.addView(menu3);
                }
            }

            // 一行4列小图显示
            if ("1".equals(parentMenu.getMenuType()) && parentMenu.getChildren() != null && 4 == c) {
                View menu4 = LayoutInflater.from(getContext()).inflate(R.layout.include_menu_4, null);

                TextView tvTitleLine1 = menu4.findViewById(R.id.tv_line1);
                tvTitleLine1.setText(parentMenu.getMenuName());

                for (int index = 0; index < parentMenu.getChildren().size(); index++) {
                    if (index == 0) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu4.findViewById(R.id.iv_bg_tong));
                        }
                        TextView tvTongTitle = menu4.findViewById(R.id.tv_tong_title);
                        tvTongTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view1 = menu4.findViewById(R.id.layout_menu1);
                        view1.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(0)));
                    } else if (index == 1) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu4.findViewById(R.id.iv_shuang_bg_menu));
                        }
                        TextView tvShuangTitle = menu4.findViewById(R.id.tv_shuang_title);
                        tvShuangTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu4.findViewById(R.id.layout_menu2);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(1)));
                    } else if (index == 2) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu4.findViewById(R.id.iv_jiao_bg_menu));
                        }
                        TextView tvJiaoTitle = menu4.findViewById(R.id.tv_jiao_title);
                        tvJiaoTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu4.findViewById(R.id.layout_menu3);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(2)));
                    } else if (index == 3) {
                        if (!TextUtils.isEmpty(parentMenu.getChildren().get(index).getImageUrl())) {
                            Glide.with(this).load(parentMenu.getChildren().get(index).getImageUrl())
                                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into((ImageView) menu4.findViewById(R.id.iv_cha_bg_menu));
                        }
                        TextView tvChaTitle = menu4.findViewById(R.id.tv_cha_title);
                        tvChaTitle.setText(parentMenu.getChildren().get(index).getMenuName());

                        View view = menu4.findViewById(R.id.layout_menu4);
                        view.setOnClickListener(v -> go2H5View(parentMenu.getChildren().get(3)));
                    }
                }

                if (parentMenu.getChildren().size() > 4) {
                    TextView tvMore1 = menu4.findViewById(R.id.tv_more1);
                    tvMore1.setText("更多[" + parentMenu.getChildren().size() + "]");

                    tvMore1.setOnClickListener(view -> go2More(parentMenu, parentMenu.getMenuName()));
                } else {
                    TextView tvMore1 = menu4.findViewById(R.id.tv_more1);
                    tvMore1.setVisibility(View.GONE);
                }

                if (parentMenu.getChildren().size() > 0) {
                    binding.llMenu.addView(menu4);
                }
            }
        }
    }

    /**
     * Returns the layout resource used for this fragment's binding.
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_home;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 10;
    }

    /**
     * The view model comes from the activity's ViewModelStore, so it outlives this fragment's view
     * and is shared with anything else in that activity that asks for MainHomeFragmentViewModel.
     * requireActivity() throws if this is called before the fragment is attached.
     */
    @Override
    public MainHomeFragmentViewModel initViewModel() {
        return new ViewModelProvider(requireActivity()).get(MainHomeFragmentViewModel.class);
    }
}
