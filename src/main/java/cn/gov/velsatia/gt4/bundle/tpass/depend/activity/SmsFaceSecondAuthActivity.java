/*
 * Shows an SMS verification screen that completes a QR-code second authentication, combining an
 * SMS code with a face picture passed in the intent. Tapping send posts the intent's smscode_uuid
 * to the SMS endpoint. A good reply stores smscode_id and starts a 60-second resend countdown
 * driven by runnable and setGetAuthCodeText. Tapping next posts smscode_id, the typed code, the
 * picture, smscode_uuid and qrcode_id to the useQRCode endpoint. The outcome goes to
 * CredibleAuthSDK's QR-code second-certification callback and to the activity result. Back
 * navigation returns RESULT_CANCELED.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.gov.velsatia.gt4.bundle.tpass.R;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.base.DependResponse;
import cn.gov.velsatia.gt4.bundle.tpass.depend.base.BaseActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.CommonToast;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.CommonUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.HideUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;

public class SmsFaceSecondAuthActivity extends BaseActivity implements View.OnClickListener {
    public Context mContext = this;

    public TextView tvTitle;
    public TextView tvPhone;
    public TextView tvSend;
    public TextView tvNote;
    public EditText etPhoneCode;

    /**
     * Comes from the intent's mobile extra. When it is empty, both send and next refuse to proceed
     * with a toast.
     */
    public String phone;
    public String accessToken;
    /**
     * Set only by a successful send reply. smsAuth refuses to submit until it is non-empty, and
     * each later successful send replaces it.
     */
    public String smscodeId;

    // 获取验证码倒计时时间
    public static final int GET_AUTH_CODE_SECS = 60;

    // 获取验证码倒计时的时间
    public int countdownTime;

    // 是否可以重新获取验证码
    public boolean isCanGetAuthCode = true;

    @Override
    public int getLayoutId() {
        return R.layout.kx_activity_smc_face_auth_layout;
    }

    @Override
    public void initIntentData() {
        phone = getIntent().getStringExtra("mobile");
        accessToken = getIntent().getStringExtra("accessToken");
    }

    @Override
    public void initUI() {
        tvTitle = findViewById(R.id.tv_title);
        tvPhone = findViewById(R.id.tv_phone);
        tvSend = findViewById(R.id.tv_send);
        tvNote = findViewById(R.id.tv_note);
        etPhoneCode = findViewById(R.id.et_phone_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvTitle.setText("短信验证");
        // The note is shown exactly as passed in the smsNote extra. The phone label falls back to
        // an empty string when no mobile was given.
        tvNote.setText(getIntent().getStringExtra("smsNote"));
        tvPhone.setText(StringUtil.isEmpty(phone) ? "" : phone);
    }

    /**
     * Each tick is posted one second after setGetAuthCodeText runs. It lowers the counter and
     * redraws the label, and that redraw posts the next tick while the countdown is still active.
     */
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            countdownTime--;
            setGetAuthCodeText();
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // 返回
            HideUtil.hideSoftKeyboard(this);
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.tv_send) {
            // 发送验证码
            sendCode();
        } else if (v.getId() == R.id.tv_next) {
            // 发起短信和人脸二次认证
            smsAuth();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (StringUtil.isEmpty(phone)) {
            CommonToast.toast(mContext, "未设置手机号，请切换其他方式验证");
            return;
        }
        // A new send is refused while the countdown runs. setGetAuthCodeText clears this flag when
        // the label reaches 1.
        if (isCanGetAuthCode == false) {
            CommonToast.toast(mContext, "倒计时结束后再点击");
            return;
        }
        JSONObject object = new JSONObject();
        // The SMS request is keyed only by the smscode_uuid passed in the intent.
        object.put("smscode_uuid", getIntent().getStringExtra("smscode_uuid"));

        SendRequest sendRequest = new SendRequest();

        sendRequest.params = object;
        sendRequest.urlPath = "/api/v1.0/auth/ah/oauth2/sendSmsBySmscodeUuid";

        // Both branches of getSmsCodeListener hide this dialog again.
        showProgressDialog();
        String appToken = getIntent().getStringExtra("appToken");
        ApiManage.getInstance().sendRequest(appToken, sendRequest, getSmsCodeListener);
    }

    public RxStringListener getSmsCodeListener = new RxStringListener() {

        @Override
        public void onNext(String msg) {
            hideProgressDialog();
            // ResponseUtil.getDatagram turns the reply into a JSONObject. A null result counts as
            // a failed send: the countdown stays idle, so the user can tap send again at once.
            JSONObject jsonObject = (JSONObject) ResponseUtil.getDatagram(msg, new TypeToken<JSONObject>() {
            }.getType());
            if (jsonObject == null) {
                CommonToast.toast(mContext, "获取短信验证码异常");
            } else {
                smscodeId = jsonObject.getString("smscode_id");
                CommonToast.toast(mContext, "验证码发送至" + phone);
                // Starts the countdown: the counter is set to 60 and the flag is cleared.
                // setGetAuthCodeText then shows 60S and schedules the first tick.
                countdownTime = GET_AUTH_CODE_SECS;
                isCanGetAuthCode = false;
                setGetAuthCodeText();
            }

        }

        @Override
        public void onError(Throwable t) {
            hideProgressDialog();
            CommonToast.toast(mContext, t.getMessage());
        }
    };

    /**
     * 发起短信和人脸二次认证
     */
    private void smsAuth() {
        HideUtil.hideSoftKeyboard(this);
        if (StringUtil.isEmpty(phone)) {
            CommonToast.toast(mContext, "未设置手机号，请切换其他方式验证");
            return;
        }
        // smscode_id only exists after a successful send, so this forces a send before submission.
        if (StringUtil.isEmpty(smscodeId)) {
            CommonToast.toast(mContext, "请先获取验证码");
            return;
        }
        if (CommonUtil.isEmptyEdit(etPhoneCode)) {
            CommonToast.toast(mContext, "请输入验证码");
            return;
        }
        // The picture, smscode_uuid and qrcode_id come from the intent unchanged. Only smscode_id
        // and the typed code are produced on this screen.
        JSONObject object = new JSONObject();
        object.put("smscode_id", smscodeId);
        object.put("face_picture", getIntent().getStringExtra("picture"));
        object.put("smscode_uuid", getIntent().getStringExtra("smscode_uuid"));
        object.put("qrcode_id", getIntent().getStringExtra("qrcode_id"));
        object.put("smsCode", CommonUtil.getEditText(etPhoneCode));
        SendRequest sendRequest = new SendRequest();
        sendRequest.params = object;
        sendRequest.urlPath = "/api/v1.0/auth/qrcodeAuth/reinforce/useQRCode";
        showProgressDialog();
        String appToken = getIntent().getStringExtra("appToken");
        ApiManage.getInstance().sendRequest(appToken, sendRequest, smsCodeSecondAuthistener);
    }

    public RxStringListener smsCodeSecondAuthistener = new RxStringListener() {
        @Override
        public void onNext(String msg) {
            DependResponse response = ResponseUtil.getDependResponse(msg);
            // Only code 1000 counts as success. Otherwise the screen stays open and the SDK is not
            // notified, so the user can correct the code and tap next again.
            if (response == null || response.code != 1000) {
                hideProgressDialog();
                CommonToast.toast(mContext, "验证失败");
                return;
            }
            DependResult<Object> object = new DependResult<>();
            object.code = DependMessage.SUCCESS.getCode();
            object.msg = DependMessage.SUCCESS.getMsg();
            object.data = new Object();
            CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(object);
            // The error branch below also sets RESULT_OK. Success and failure are therefore told
            // apart by the SDK callback's code, not by the activity result.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable t) {
            hideProgressDialog();
            DependResult<Object> object = new DependResult<>();
            // The throwable is read as an ApiFailedException so its code and message reach the SDK
            // callback before the screen closes.
            ApiFailedException exception = (ApiFailedException) t;
            object.code = exception.getCode();
            object.msg = exception.getMessage();
            object.data = new Object();
            CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(object);
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    /**
     * 设置获取验证码的文字信息
     */
    public void setGetAuthCodeText() {
        // Trace: with countdownTime at 60, the label reads 60S and a tick is posted. The ticks
        // count it down, and when the label shows 1S the flag flips back. The next tick brings the
        // counter to 0 and takes this first branch, which restores the send text and posts nothing
        // further.
        if (isCanGetAuthCode) {
            tvSend.setText(getString(R.string.send_phone_code));
        } else {
            tvSend.setText(countdownTime + "S重新获取");
            if (countdownTime == 1) {
                isCanGetAuthCode = true;
            }
            tvSend.postDelayed(runnable, 1000);
        }
    }
}
