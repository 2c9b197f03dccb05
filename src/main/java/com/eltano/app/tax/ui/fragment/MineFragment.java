/*
 * Builds the account screen. It shows the logged-in user's full name or a not-logged-in label, and
 * shows or hides menu rows by login state and user type. It also turns view model events into
 * CredibleAuthSDK page calls or a dial intent. Login state is read from the injected AuthEntity on
 * every use, so onResume, the "userInfo" message and exitEvent each work it out again. When an SDK
 * page hands back a result of type changeIdentity, its access_token is passed to the view model.
 * The Messenger registration made in initData is removed in onDestroy.
 */
package com.eltano.app.tax.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5EnterpriseSwitchParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5SetParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.H5UserCenterParam;

import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.FragmentMineBinding;
import com.eltano.app.tax.model.entity.AuthEntity;
import com.eltano.app.tax.model.entity.KxUserInfo;
import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.viewmodel.MineFragmentViewModel;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import me.goldze.mvvmhabit.bus.Messenger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gson and auth fields are assigned through MineFragment_MembersInjector. Every handler below
 * reads login state and tokens from auth.
 */
@AndroidEntryPoint
public class MineFragment extends Hilt_MineFragment<FragmentMineBinding, MineFragmentViewModel> {
    @Inject
    Gson gson;
    @Inject
    AuthEntity auth;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 10;
    }

    @Override
    public MineFragmentViewModel initViewModel() {
        // Passing this fragment as the ViewModelProvider owner scopes the view model to the
        // fragment, so it is not shared with the host activity.
        return new ViewModelProvider(this).get(MineFragmentViewModel.class);
    }

    @Override
    public void initData() {
        //注册消息监听
        Messenger.getDefault().register(this, "userInfo", () -> {
            long currentTime = System.currentTimeMillis();
            long expireTime = auth.getExpireTime();
            // The session counts as live only while now is strictly before expireTime. For
            // example, with expireTime 1000 and now 1000 this handler takes the else branch, while
            // onResume's strictly-greater test still shows the name.
            if (currentTime < expireTime) {
                KxUserInfo kxUserInfo = auth.getKxUserInfo();
                // If the session is live but the user info is null or the name is empty, the label
                // keeps whatever text it already had.
                if (kxUserInfo != null && !TextUtils.isEmpty(kxUserInfo.getFull_name())) {
                    binding.phoneText.setText(kxUserInfo.getFull_name());
                }
            } else {
                binding.phoneText.setText("未登录");
            }
            // The menu is recomputed after either branch, because the login state that decides row
            // visibility may have changed.
            refreshMenu();
        });


        // After an exit only the menu is refreshed. The label is left alone until the next
        // onResume or "userInfo" message.
        viewModel.exitEvent.observe(this, o -> {
            refreshMenu();
        });

        viewModel.loggedInEvent.observe(this, o -> {
            // getActivity() returns null once the fragment is detached, so the token refresh is
            // skipped then. The cast requires the host to be MainActivity.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((MainActivity) activity).refreshAppToken();
            }
            // The current app and access tokens are pushed from auth to the SDK's H5 side.
            H5SetParam param = new H5SetParam();
            param.appToken = auth.getAppToken();
            param.accessToken = auth.getAccessToken();
            CredibleAuthSDK.getInstance().h5Set(getActivity(), param, dependResult -> {
                // 结果无需处理
            });
        });


        viewModel.bonusEvent.observe(this, o -> {
            H5UserCenterParam param = new H5UserCenterParam();
            param.appToken = auth.getAppToken();
            param.accessToken = auth.getAccessToken();

            // The callback data is parsed as a JSON string, and only type changeIdentity is acted
            // on. For example, {"type":"changeIdentity","access_token":"t"} leads to
            // viewModel.center("t"). A missing key throws JSONException, which is printed and
            // otherwise ignored.
            CredibleAuthSDK.getInstance().h5UserCenter(getActivity(), param, dependResult -> {
                if (dependResult == null) {
                    return;
                }
                if (dependResult.data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) dependResult.data);
                    String type = jsonObject.getString("type");
                    if ("changeIdentity".equals(type)) {
                        String result = jsonObject.getString("access_token");
                        viewModel.center(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        viewModel.switchUserEvent.observe(this, o -> {

            H5EnterpriseSwitchParam param = new H5EnterpriseSwitchParam();
            param.appToken = auth.getAppToken();
            //此处属性名为access_token，切勿传错
            param.access_token = auth.getAccessToken();

            // The parsing is the same as in the user-center callback, but the new token goes to
            // switchUserType instead of center.
            CredibleAuthSDK.getInstance().h5EnterpriseSwitch(getActivity(), param, dependResult -> {
                if (dependResult == null) {
                    return;
                }
                if (dependResult.data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) dependResult.data);
                    String type = jsonObject.getString("type");
                    if ("changeIdentity".equals(type)) {
                        String result = jsonObject.getString("access_token");
                        viewModel.switchUserType(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        viewModel.logoutEvent.observe(this, o -> {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. FLAG_ACTIVITY_NEW_TASK starts it as a new task.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12366"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除Messenger注册
        Messenger.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前个人登录成功后获取的对象
        if (auth.getKxUserInfo() != null) {
            if (System.currentTimeMillis() > auth.getExpireTime()) {
              binding.phoneText.setText("未登录");
            } else {
                KxUserInfo kxUserInfo = auth.getKxUserInfo();
                if (kxUserInfo != null && !TextUtils.isEmpty(kxUserInfo.getFull_name())){
                    binding.phoneText.setText(kxUserInfo.getFull_name());
                }
            }
        } else {
            binding.phoneText.setText("未登录");
        }
        refreshMenu();
    }

    public void refreshMenu(){
        // There are three cases. Logged in with user_type "2" shows itemFirst, itemSecond and
        // itemEighth. Logged in with any other user_type, null included, shows only itemEighth.
        // Otherwise all four rows are hidden, and only this last branch touches itemFifth.
        if (auth.isLogin() && auth.getKxUserInfo()!=null && "2".equals(auth.getKxUserInfo().getUser_type())) {
            binding.itemSecond.setVisibility(View.VISIBLE);
            binding.itemFirst.setVisibility(View.VISIBLE);
            binding.itemEighth.setVisibility(View.VISIBLE);
        } else if (auth.isLogin() && auth.getKxUserInfo() != null && !"2".equals(auth.getKxUserInfo().getUser_type())){
            binding.itemEighth.setVisibility(View.VISIBLE);
            binding.itemSecond.setVisibility(View.GONE);
            binding.itemFirst.setVisibility(View.GONE);
        } else {
            binding.itemSecond.setVisibility(View.GONE);
            binding.itemFirst.setVisibility(View.GONE);
            binding.itemFifth.setVisibility(View.GONE);
            binding.itemEighth.setVisibility(View.GONE);
        }
    }
}
