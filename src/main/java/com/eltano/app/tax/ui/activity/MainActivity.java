/*
 * Hosts the home screen: a bottom navigation bar bound to a navigation host, a floating help
 * button, update downloads and a licence popup. initData wires navigation, asks for runtime
 * permissions through MainActivityPermissionsDispatcher, starts the update request on
 * MainViewModel, and subscribes to Messenger tokens that swap the tab set or show and hide the
 * help button. initViewObservable reacts to view-model LiveData by opening the licence popup or
 * starting a DownloadManager download. The Messenger registrations are tied to this instance and
 * removed in onDestroy. Back presses go through a two-press exit check, except on the message
 * screen, where the fragment may consume the key first.
 */
package com.eltano.app.tax.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.didi.drouter.annotation.Router;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivityMainBinding;
import com.eltano.app.tax.model.HomeModel;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.MyUpdateEntity;
import com.eltano.app.tax.ui.fragment.MessageFragment;
import com.eltano.app.tax.ui.viewmodel.MainViewModel;
import com.eltano.app.tax.views.NoticePopup;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.ScopeHelper;
import com.petterp.floatingx.listener.control.IFxScopeControl;

import dagger.hilt.android.AndroidEntryPoint;

import j$.util.Objects;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@Router(path = "/app/home")
@AndroidEntryPoint
@RuntimePermissions
public class MainActivity extends Hilt_MainActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always fall outside the 2000 ms window.
     */
    private long exitTime = 0;
    NavHostFragment navHostFragment;
    NavController nav;
    /**
     * True while the floating help button is collapsed; both click handlers read it to decide
     * whether a tap collapses, expands or opens the consult page.
     */
    AtomicBoolean isHide = new AtomicBoolean(false);

    /**
     * Holds the most recent licence popup; each showLicenceView call replaces it.
     */
    BasePopupView noticePop;


    @Inject
    Gson gson;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 10;
    }


    /**
     * Runs once every listed permission is held; the body is empty, so the grant itself is the
     * only effect.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
    public void needPermission(){}

    @Override
    @NeedsPermission(Manifest.permission.CAMERA)
    public void initData() {
        // The nav host must exist in activity_main, otherwise requireNonNull throws during
        // startup.
        this.navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = Objects.requireNonNull(navHostFragment).getNavController();
        NavigationUI.setupWithNavController(binding.bottomNavigation, navController);
        // Kept so refreshTab can swap the graph and onKeyDown can read the current destination.
        this.nav = navController;
        // If any permission in the full list is missing, the system dialog is shown and the answer
        // comes back through onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.proceedWithPermissions(this);
        //加载配置
        showLoading();
        viewModel.requestUpdate();
        View view = ViewUtils.layoutId2View(R.layout.item_floating);
        // The floating view sits at the right centre with touch handling off; the four numbers are
        // edge margins passed to the library.
        IFxScopeControl control = ScopeHelper.builder()
                .setLayoutView(view)//设置悬浮窗UI对象
                .setGravity(FxGravity.RIGHT_OR_CENTER)
                .setEnableTouch(false)
                .setEnableAssistDirection(40f, 20f, 0f, 20f)
                .build().toControl(this);
        Glide.with(this)
                .asGif()
                .load(R.mipmap.bsxt)
                .into((ImageView) view.findViewById(R.id.circleView));
        // The close icon collapses the button: it clears the card background, swaps the animated
        // GIF for a static image stretched to fit, hides itself and sets isHide. While collapsed
        // the icon is already GONE, so the else branch only makes it visible again.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (!isHide.get()) {
                view.findViewById(R.id.cardItemFx).setBackground(null);
                ImageView imageView=view.findViewById(R.id.circleView);
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_hide_help));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
                isHide.set(true);
            } else {
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }
        });
        // When expanded, a tap opens the consult page through the web view route. When collapsed,
        // it restores the background, scaling, close icon and GIF and clears isHide, so the first
        // tap after collapsing only expands.
        view.findViewById(R.id.cardItemFx).setOnClickListener(v -> {
            if (!isHide.get()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://12366.velsatia.gov.cn/xiaohui-wap/?_state=0#/");
                bundle.putString("title", "咨询");
                DRouter.build("/app/h5view").putExtras(bundle).start();
            } else {
                view.findViewById(R.id.cardItemFx).setBackground(ResourceUtils.getDrawable(R.mipmap.ic_help_bg));
                ImageView imageView=view.findViewById(R.id.circleView);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                Glide.with(this)
                        .asGif()
                        .load(R.mipmap.bsxt).optionalFitCenter()
                        .into((ImageView) view.findViewById(R.id.circleView));
                isHide.set(false);
            }
        });


        control.show();

        // The "exit", "exit2" and "refreshTab" tokens all rebuild the tab set from the current
        // login state.
        Messenger.getDefault().register(this, "exit", this::refreshTab);
        Messenger.getDefault().register(this, "exit2", this::refreshTab);
        Messenger.getDefault().register(this, "refreshTab", this::refreshTab);
        // The isShow checks make repeated SHOW_HELP or HIDE_HELP messages harmless.
        Messenger.getDefault().register(this, "SHOW_HELP", () -> {
            if (!control.isShow()) {
                control.show();
            }
        });
        Messenger.getDefault().register(this, "HIDE_HELP", () -> {
            if (control.isShow()) {
                control.hide();
            }
        });
        // needKxConfigEvent shows the loading indicator again, so it stays visible between that
        // event and the next configLoadedEvent.
        viewModel.configLoadedEvent.observe(this, v -> {
            dismissLoading();
        });
        viewModel.needKxConfigEvent.observe(this, v -> {
            showLoading();
        });
    }

    @Override
    public void initViewObservable() {
        // Content and version are read from the view model when the event fires, not from the
        // event value.
        viewModel.licenceEvent.observe(this, v -> {
            showLicenceView(viewModel.licenceContent, viewModel.licenceVersion);
        });
        viewModel.appSettingsData.observe(this, appSettingsData -> {
            // The version code is set one above the installed one so it always exceeds it. Forced
            // upgrade applies only when UPDATE_STATUS is "1".
            MyUpdateEntity cachedConfig = gson.fromJson(appSettingsData, MyUpdateEntity.class);
            try {
                DownloadManager manager = new DownloadManager.Builder(this)
                        .apkDescription(cachedConfig.getVER_DESC())
                        .apkUrl(cachedConfig.getPATH())
                        .apkName("appupdate.apk")
                        .apkVersionCode(AppUtils.getAppVersionCode() + 1)
                        .apkVersionName(cachedConfig.getAppCode())
                        .smallIcon(R.mipmap.ic_launcher)
                        .showNotification(true)
                        .apkMD5(cachedConfig.getMD5())
                        .forcedUpgrade("1".equals(cachedConfig.getUPDATE_STATUS()))
                        .build();
                manager.download();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        });
        viewModel.messageData.observe(this, message -> {
            try {
                System.out.println(message);
                // The message is used as the APK URL with fixed version 9999 / "9.9.9" and forced
                // upgrade, so each non-null message starts a mandatory download.
                DownloadManager manager = new DownloadManager.Builder(this)
                        .apkDescription("预发布测试")
                        .apkUrl(message)
                        .apkName("appupdate.apk")
                        .apkVersionCode(9999)
                        .apkVersionName("9.9.9")
                        .smallIcon(R.mipmap.ic_launcher)
                        .showNotification(true)
                        .forcedUpgrade(true)
                        .build();
                manager.download();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        });
    }
    @Inject
    public AuthEntity auth;
    @Inject
    HomeModel model;
    /**
     * 根据当前用户类型刷新底部菜单的显示
     */
    private void refreshTab() {
        // A logged-in user of type "1" gets main_navigation2 with home_menu2; everyone else gets
        // main_navigation with home_menu. The size checks skip the rebuild when the right menu is
        // already shown; for example, a type-"1" user whose bar already has 3 items is left
        // untouched. A null auth counts as logged out.
        try {
            if (auth != null && auth.isLogin() && "1".equals(auth.getKxUserInfo().getUser_type())) {
                if (binding.bottomNavigation.getMenu().size() != 3) {
                    nav.setGraph(R.navigation.main_navigation2);
                    binding.bottomNavigation.getMenu().clear();
                    Thread.sleep(10);
                    binding.bottomNavigation.inflateMenu(R.menu.home_menu2);
                }
            } else {
                if (binding.bottomNavigation.getMenu().size() != 4) {
                    nav.setGraph(R.navigation.main_navigation);
                    binding.bottomNavigation.getMenu().clear();
                    Thread.sleep(10);
                    binding.bottomNavigation.inflateMenu(R.menu.home_menu);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void showLicenceView(String licenceContent,int licenceVersion) {
        // Back and outside taps cannot close this popup, so NoticePopup has to dismiss itself.
        noticePop = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new NoticePopup(this, licenceContent, licenceVersion))
                .show();
    }

    @Override
    public MainViewModel initViewModel() {
        return new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the two-press exit instead of the default finish.
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //子页面拦截返回事件
        if (nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() == R.id.messageFragment) {
            // The cast assumes the first child fragment of the nav host is the MessageFragment. If
            // its onBackDown returns true the key is consumed; otherwise normal key handling runs.
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            MessageFragment fragment = (MessageFragment) fragments.get(0);
            if (fragment.onBackDown(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and calls the gated method only when every
        // result is granted.
        MainActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    private void exit() {
        // Example: with exitTime 10000, a press at 11500 gives 1500, which is within 2000, so the
        // app exits; a press at 12500 gives 2500, so the hint shows again and exitTime becomes
        // 12500.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showLong("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // The activity is finished first, then the whole app is closed.
            AppUtils.exitApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every registration made in initData, including lambdas that capture this activity
        // and the floating control.
        Messenger.getDefault().unregister(this);

    }
}
