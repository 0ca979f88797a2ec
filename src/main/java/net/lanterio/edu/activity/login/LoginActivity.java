/*
 * Runs the sign-in screen, which offers password login, SMS-code login and WeChat login, all with
 * requests sent through a LoginPresenter. The loginMode field decides which request the commit
 * button sends and how the shared second input field behaves, and the switch link flips that mode.
 * Replies are handled in onResponse, which branches on the bean type. For WeChat, the SDK request
 * is followed by a "wxauthlogin" broadcast that carries the login code, which is passed to
 * loginByWechat. An account with no student id then gets a phone-binding dialog. Timers, receivers
 * and the presenter created along the way are released in onDestroy.
 */
package net.lanterio.edu.activity.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.my.UserAgreementActivity;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.bean.login.WxLoginBean;
import net.lanterio.edu.presenter.account.DeviceTokenPresenter;
import net.lanterio.edu.presenter.account.LoginPresenter;
import net.lanterio.edu.util.PasswordEncryptor;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.UserSessionUtil;
import net.lanterio.edu.util.DeviceUtil;
import net.lanterio.edu.util.PhoneDialer;
import net.lanterio.edu.view.TipDialog;

/**
 * Login screen whose views are bound by ButterKnife and whose clicks all go through onViewClicked.
 * The mode, fill flags, timers and receivers are kept in fields shared by the click handlers,
 * onResponse and onDestroy.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_login_eliminate)
    ImageView ivEliminate;
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_login_codepwd)
    EditText etCodePwd;
    @BindView(R.id.tv_login_verf)
    TextView tvVerf;
    /* 忘记密码 */
    @BindView(R.id.tv_login_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_commit)
    TextView tvCommit;
    @BindView(R.id.tv_login_get_verf)
    TextView tvGetVerf;
    @BindView(R.id.cb_login_pwd)
    CheckBox cbPwd;
    @BindView(R.id.iv_login_wechat)
    ImageView ivWechat;
    /**
     * True while the code or password field is non-empty; set only by the text watcher and read
     * together with phoneFilled to enable the commit button.
     */
    private boolean pwdFilled;
    /**
     * True while the phone field is non-empty; like pwdFilled, it is updated only in
     * afterTextChanged.
     */
    private boolean phoneFilled;
    @BindView(R.id.tv_login_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.cb_login_xieyi)
    CheckBox cbXieYi;
    @BindView(R.id.tv_login_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_login_policy)
    TextView tvPolicy;
    /**
     * WeChat SDK handle, created and registered in initWxApi and used to send the auth request
     * from the WeChat button.
     */
    private IWXAPI wxApi;
    /**
     * Re-registers the app id when WeChat broadcasts its refresh action; it is registered in
     * initWxApi and unregistered in onDestroy.
     */
    private BroadcastReceiver wxRefreshReceiver;
    private LoginPresenter loginApi;
    /**
     * Countdown for the main screen's get-code button; it is kept so onDestroy can cancel it.
     */
    private CountDownTimer verfTimer;
    /**
     * The get-code button inside the current binding dialog, kept as a field so the countdown
     * started in onResponse can update it.
     */
    private TextView wxVerfButton;
    private CountDownTimer wxVerfTimer;
    /**
     * The most recent binding dialog; it is replaced on each showBindPhoneDialog call and closed
     * by dismissBindDialog.
     */
    private AlertDialog bindDialog;

    @Override
    public int getActivityLayoutId() {
        setSingleScreen(true);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        //密码可见与否
        cbPwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                //如果选中，显示密码
                etCodePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                cbPwd.setBackgroundResource(R.mipmap.iv_pws_yan);
            } else {
                //否则，隐藏密码
                etCodePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cbPwd.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
            }
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            etCodePwd.setSelection(etCodePwd.getText().length());
        });
        etCodePwd.addTextChangedListener(createTextWatcher(etCodePwd));
        etPhone.addTextChangedListener(createTextWatcher(etPhone));

        // A stored contact number takes precedence; Constants.PHONE is used only when the stored
        // value is null or empty.
        String fourphone = AppPrefs.getInstance(LoginActivity.this).getString(Constants.fourphone);
        String callPhone;
        if (!TextUtils.isEmpty(fourphone)){
            callPhone = "联系电话:"+ fourphone;
        } else {
            callPhone = "联系电话:"+ Constants.PHONE;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(callPhone);
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpan.
        tvCallPhone.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan phoneClickSpan = new PhoneClickSpan();
        // The prefix "联系电话:" is 5 characters, so both spans start at index 5 and cover only the
        // number; for an 11-digit number they cover indexes 5 to 16.
        builder.setSpan(phoneClickSpan, 5, callPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9001"));
        builder.setSpan(foregroundColorSpan, 5, callPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCallPhone.setText(builder);

    }

    /**
     * Makes the number part of the contact line tappable and opens the dialer with it.
     */
    private class PhoneClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // the number shown after "联系电话:", the stored one when there is one
            PhoneDialer.dial(LoginActivity.this, tvCallPhone.getText().toString().substring(5));
        }

        /**
         * Left empty so the default link underline and link colour are not applied, which keeps
         * the orange ForegroundColorSpan as the only styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    @Override
    protected void initData() {
        /* 用户登陆 */
        loginApi = new LoginPresenter(this);

        // The WeChat API and its refresh receiver are set up here; the login receiver is
        // registered later, on the first WeChat button tap.
        initWxApi();

        cbXieYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    }
                }
            }
        });

    }

    @OnClick({R.id.tv_login_get_verf, R.id.tv_login_forget_password, R.id.iv_login_wechat, R.id.tv_login_register, R.id.tv_login_commit, R.id.tv_login_protocol, R.id.tv_login_policy, R.id.iv_login_eliminate, R.id.tv_login_verf})
    public void onViewClicked(View view) {
        // A click is handled only when ClickUtil.isNotFastClick returns true; otherwise it is
        // dropped.
        if (ClickUtil.isNotFastClick()) {
            switch (view.getId()) {
                case R.id.tv_login_forget_password:
                    startActivity(new Intent(this, PwsForgetActivity.class));
                    break;
                case R.id.iv_login_wechat:
                    // WeChat login is started only after the agreement checkbox is ticked;
                    // otherwise a tip dialog offers to tick it, and the user must tap the button
                    // again.
                    if (cbXieYi.isChecked()) {
                        // The receiver must be in place before the request goes out, because the
                        // auth code comes back as a "wxauthlogin" broadcast; repeated taps reuse
                        // the same receiver.
                        registerWxReceiver();
                        SendAuth.Req req = new SendAuth.Req();
                        // The snsapi_userinfo scope asks WeChat for user-info authorization, and
                        // the state value is returned with the auth response.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_cz_login";
                        wxApi.sendReq(req);
                    } else {
                        Toast.makeText(LoginActivity.this,"同意用户协议、隐私协议后方可登录",Toast.LENGTH_SHORT).show();
                        TipDialog tipDialog =  new TipDialog(LoginActivity.this,"确认同意用户协议、隐私协议后方可登录,滑动到下方链接进行阅读","取消","确认",Gravity.LEFT);
                        tipDialog.setCallback(new TipDialog.Callback2() {
                            @Override
                            public void onCancel() {
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                tipDialog.dismiss();
                                cbXieYi.setChecked(true);
                            }
                        });
                        tipDialog.show();
                    }
                    break;
                case R.id.tv_login_get_verf:
                    int networkTypes = NetworkUtil.getNetworkType(this);
                    Log.e("TAG", "onViewClicked: ==-=-=" + networkTypes);
                    // Only the none, mobile and wifi network types are handled; any other value
                    // returned by NetworkUtil leads to no action.
                    if (networkTypes == NetworkUtil.NETWORK_NONE) {
                        ToastHelper.showToast(this, "网络不可用，请检查网络");
                    } else if (networkTypes == NetworkUtil.NETWORK_MOBILE || networkTypes == NetworkUtil.NETWORK_WIFI){
                        String phoneStr = etPhone.getText().toString();
                        if (phoneStr.length() == 0) {
                            ToastHelper.showToast(this, "请输入手机号");
                            return;
                        }
                        // The phone must be exactly 11 characters; an empty field gets its own
                        // message first, so "" shows the enter-phone hint rather than the format
                        // error.
                        if (phoneStr.length() != 11) {
                            ToastHelper.showToast(this, "手机号格式不正确");
                            return;
                        }
                        requestCode();
                    }
                    break;
                case R.id.tv_login_protocol:
                    goTo(UserAgreementActivity.class);
                    break;
                case R.id.tv_login_policy:
                    int networkTypess = NetworkUtil.getNetworkType(this);
                    Log.e("TAG", "onViewClicked: ==-=-=" + networkTypess);
                    // Same network gate as the get-code button; the policy page opens only on
                    // mobile or wifi.
                    if (networkTypess == NetworkUtil.NETWORK_NONE) {
                        ToastHelper.showToast(this, "网络不可用，请检查网络");
                    } else if (networkTypess == NetworkUtil.NETWORK_MOBILE || networkTypess == NetworkUtil.NETWORK_WIFI){
                        goTo(WebViewActivity.class);
                    }
                    break;
                case R.id.iv_login_eliminate:
                    etPhone.getText().clear();
                    // The phone watcher would also hide the icon once the text is empty; hiding it
                    // here makes the change immediate.
                    ivEliminate.setVisibility(View.GONE);
                    break;
                case R.id.tv_login_verf:
                    // Acts as a toggle: in password mode (1) showPwdLogin moves to code mode (2),
                    // and in any other mode the else branch restores password mode.
                    if (loginMode == 1) {
                        showPwdLogin();
                    } else {
                        loginMode = 1;
                        etCodePwd.setHint("请输入密码");
                        tvVerf.setText("验证码登录");
                        tvLoginCode.setText("密   码：");
                        // Clearing both fields fires the text watchers, which reset both fill
                        // flags and disable the commit button, so a switch never leaves stale
                        // input submittable.
                        etPhone.setText("");
                        etCodePwd.setText("");
                        etPhone.clearFocus();
                        etCodePwd.clearFocus();
                        tvForgetPassword.setVisibility(View.VISIBLE);
                        etCodePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // The key listener limits input to ASCII letters and digits while
                        // reporting a plain text input type, so symbols cannot be typed into the
                        // password.
                        etCodePwd.setKeyListener(new DigitsKeyListener() {
                            @Override
                            protected char[] getAcceptedChars() {
                                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                            }

                            @Override
                            public int getInputType() {
                                return InputType.TYPE_CLASS_TEXT;
                            }
                        });
                        tvGetVerf.setVisibility(View.GONE);

                        // The field is masked again whatever state the eye checkbox was left in;
                        // the checkbox becomes visible again only once text is typed, through the
                        // watcher's mode-1 branch.
                        etCodePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    break;
                case R.id.tv_login_commit:
                    // Submission also requires the agreement checkbox; loginMode 1 sends a
                    // password login, 2 sends a code login, and any other value sends nothing.
                    if (cbXieYi.isChecked()) {
                        if (loginMode == 1) {
                            loginByPassword();
                        } else if (loginMode == 2) {
                            loginByCode();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this,"同意用户协议、隐私协议后方可登录",Toast.LENGTH_SHORT).show();
                        TipDialog tipDialog =  new TipDialog(LoginActivity.this,"确认同意用户协议、隐私协议后方可登录,滑动到下方链接进行阅读","取消","确认",Gravity.LEFT);
                        tipDialog.setCallback(new TipDialog.Callback2() {
                            @Override
                            public void onCancel() {
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onSure() {
                                tipDialog.dismiss();
                                cbXieYi.setChecked(true);
                            }
                        });
                        tipDialog.show();
                    }

                    break;
                case R.id.tv_login_register:
                    Intent intent = new Intent(this, RegisterActivity.class);
                    // The register screen always receives these fixed pid and pname extras.
                    intent.putExtra("pid", 1002001);
                    intent.putExtra("pname", "法律资格考试");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the screen directly: a confirm dialog is shown, and returning true
        // consumes the key so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AlertDialog exitDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.wenxintishi)
                    .setMessage(R.string.sftcyy_)
                    .setPositiveButton(R.string.sure, this::onExitConfirmed)
                    .setNegativeButton(R.string.quxiao, null)
                    .create();

// 在显示之前添加监听器
            exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // 获取确定按钮并设置字体颜色
                    Button positiveButton = exitDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.lan));

                    // 获取取消按钮并设置字体颜色
                    Button negativeButton = exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(getResources().getColor(R.color.textgray));
                }
            });

// 显示对话框
            exitDialog.show();
            return true;
        }
        Log.e("tag", "onKeyDown: ");
        // Any key other than back is passed to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positive-button handler of the exit dialog; it closes only this activity.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    int loginMode = 1;  //1:密码登录 2：验证码登录
    /**
     * Set to true when a code is requested.
     */
    private boolean codeSent = false;

    /**
     * 请求验证码
     */
    public void requestCode() {
        codeSent = true;
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("case", 0);
        loginApi.sendSignCode(params);
    }

    //切换到验证码登录
    private void showPwdLogin() {
        // onResponse also calls this when a password login returns code -10, so the user is moved
        // to code login.
        loginMode = 2;
        etCodePwd.setHint("请输入验证码");
        tvVerf.setText("账号密码登录");
        tvLoginCode.setText("验证码：");
        etPhone.setText("");
        etCodePwd.setText("");
        etPhone.clearFocus();
        etCodePwd.clearFocus();
        tvForgetPassword.setVisibility(View.GONE);
        etCodePwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvGetVerf.setVisibility(View.VISIBLE);
        cbPwd.setVisibility(View.GONE);

        etCodePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Receives the WeChat auth code by broadcast and sends it, with device details, to the WeChat
     * login request.
     */
    public class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wxauthlogin")) {
                long clickTime = System.currentTimeMillis();
                // 5秒内重复的授权广播不处理
                if (clickTime - lastWxLoginTime > 5000) {
                    lastWxLoginTime = clickTime;
                    String logincode = intent.getStringExtra("logincode");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("code", logincode);
                    // The "device_model" value is the screen density in dpi, while the model name
                    // goes into "device_type"; the same mapping is used in both other login
                    // methods.
                    String device_model = String.valueOf(DeviceUtil.getDisplayMetrics(LoginActivity.this).densityDpi) ;
                    String device_version = DeviceUtil.getSystemVersion() ;
                    String device_app_version = DeviceUtil.getPackageInfo(LoginActivity.this).versionName ;
                    Log.e("getWxlogincode", "logincode received");
                    map.put("device_id",DeviceUtil.getAndroidId(LoginActivity.this));
                    map.put("device_type",DeviceUtil.getModel());
                    map.put("device_model",device_model );
                    map.put("os_version", device_version);
                    map.put("app_version",device_app_version);
                    loginApi.loginByWechat(map);
                }
            }
        }
    }

    private WxLoginReceiver wxReceiver;
    private String wxToken;
    /**
     * Time of the last WeChat login broadcast that was acted on, used for the 5-second debounce.
     */
    long lastWxLoginTime = 0;

    /**
     * Registers the WeChat login receiver at most once per activity; the null check makes repeated
     * WeChat taps reuse it.
     */
    private void registerWxReceiver() {
        if (wxReceiver != null) {
            return;
        }
        wxReceiver = new WxLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxauthlogin");
        // On API 33 and later an exported flag is required, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxReceiver, filter);
        }
    }

    private void initWxApi() {
        // The final true argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        wxApi.registerApp(Constants.WX_APP_ID);

        // The receiver is stored in wxRefreshReceiver in the same expression, so onDestroy can
        // unregister it.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                wxApi.registerApp(Constants.WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 密码登录
     */
    public void loginByPassword() {
        String phoneStr = etPhone.getText().toString();
        String pws = etCodePwd.getText().toString();
        // The phone must be exactly 11 characters and the password 6 to 16 characters; for
        // example, a 5-character password stops here with a toast and no request is sent.
        if (phoneStr.length() != 11) {
            ToastHelper.showToast(this, "手机号格式不正确");
            return;
        }
        if (pws.length() < 6 || pws.length() > 16) {
            ToastHelper.showToast(this, "密码格式不正确");
            return;
        }
        // The loading indicator is dismissed at the start of onResponse or onError, whichever
        // reply arrives.
        showLoading();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phoneStr);
        // The password is passed through PasswordEncryptor before it is put in the request, rather
        // than sent as typed.
        map.put("password", PasswordEncryptor.encrypt(pws));
        String device_id = DeviceUtil.getAndroidId(this);
        String device_type = DeviceUtil.getModel();
        String device_model = String.valueOf(DeviceUtil.getDisplayMetrics(this).densityDpi);
        String device_version = DeviceUtil.getSystemVersion();
        String device_app_version = DeviceUtil.getPackageInfo(this).versionName;
        map.put("device_id", device_id);
        map.put("device_type", device_type);
        map.put("device_model", device_model);
        map.put("os_version", device_version);
        map.put("app_version", device_app_version);
        Log.i("获取device信息", device_id + "***" + device_type + "***" + device_model + "***" + device_version + "***" + device_app_version);
        loginApi.accountLogin(map);
    }

    /**
     * 验证码登录
     */
    public void loginByCode() {
        String phoneStr = etPhone.getText().toString();
        String code = etCodePwd.getText().toString();
        // Only the phone length is checked here; the code is sent as typed, and no loading
        // indicator is shown for this request.
        if (phoneStr.length() != 11) {
            ToastHelper.showToast(this, "手机号格式不正确");
            return;
        }
        String device_model = String.valueOf(DeviceUtil.getDisplayMetrics(this).densityDpi);
        String device_version = DeviceUtil.getSystemVersion();
        String device_app_version = DeviceUtil.getPackageInfo(this).versionName;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phoneStr);
        map.put("code", code);
        map.put("device_id", DeviceUtil.getAndroidId(this));
        map.put("device_type", DeviceUtil.getModel());
        map.put("device_model", device_model);
        map.put("os_version", device_version);
        map.put("app_version", device_app_version);
        Log.i("获取device_id", DeviceUtil.getAndroidId(this));
        Log.i("获取device_type", DeviceUtil.getModel());
        loginApi.smsLogin(map);
    }

    /**
     * Handles every presenter reply by branching on its bean type; dismissLoading runs first, so
     * every reply ends the loading state.
     */
    public void onResponse(Object data) {
        dismissLoading();
        if (data instanceof SingleGetCodeBean) {
            SingleGetCodeBean dataObject = (SingleGetCodeBean) data;
            int code = dataObject.getCode();
            String msg = dataObject.getMsg();
            // Code 999 means the phone is not registered, and 0 means a code was sent; any other
            // code shows the server message.
            if (code == 999) {
                ToastHelper.showToast(this, "该账号未注册，请先注册");
            } else if (code == 0) {
                // Runs 61 s with a tick each second and keeps the button disabled until onFinish;
                // for example, a tick with 45300 ms left shows "45s后重新获取", and a whole 61 seconds
                // is shown as 60.
                verfTimer = new CountDownTimer(61000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvGetVerf != null) {
                            tvGetVerf.setClickable(false);
                            tvGetVerf.setEnabled(false);
                            long seconds = millisUntilFinished / 1000;
                            if( seconds== 61){
                                tvGetVerf.setText("60s后重新获取");
                            }else {
                                tvGetVerf.setText(seconds + "s后重新获取");
                            }
                            tvGetVerf.setTextColor(Color.parseColor("#9E9FA9"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (tvGetVerf != null) {
                            tvGetVerf.setText("获取验证码");
                            tvGetVerf.setTextColor(Color.parseColor("#FF8440"));
                            tvGetVerf.setClickable(true);
                            tvGetVerf.setEnabled(true);
                        }
                        // Cancelling inside onFinish has no further effect on a timer that has
                        // already finished, and the field still holds the instance until
                        // onDestroy.
                        this.cancel();
                    }
                }.start();
            } else {
                ToastHelper.showToast(this, msg);
            }
        } else if (data instanceof SingleLoginBean) {
            SingleLoginBean dataObject = (SingleLoginBean) data;
            int code = dataObject.getCode();
            String msg = dataObject.getMsg();
            if (code == 0) {
                UserDataBean datas = dataObject.getData();
                if (datas != null) {
                    String token = datas.getToken();
                    datas.getUser().getStu_id();
                    // Registers the push device token with the new login token as the
                    // Authorization header; os_type 0 is sent for this client.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("device_token", PushHelper.umToken);
                    map.put("os_type", 0);
                    map.put("msg_version", PushHelper.msgVersion);
                    HashMap<String, Object> headers = new HashMap<>();
                    headers.put("Authorization", token);
                    DeviceTokenPresenter deviceTokenPresenter = new DeviceTokenPresenter();
                    deviceTokenPresenter.writeDeviceToken(headers, map);
                    Log.i("登录", System.currentTimeMillis() + "");
                    // posted a second later so that the main thread is not held while it waits
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("登录1", System.currentTimeMillis() + "");
                            UserSessionUtil.saveUserInfo(LoginActivity.this, datas);
                        }
                    }, 1000);
                }
            } else if (code == -10) {
                // On code -10 the form is moved to code login before the server message is shown.
                showPwdLogin();
                ToastHelper.showToast(this, msg);
            } else {
                ToastHelper.showToast(this, msg);
            }
        } else if (data instanceof IsWxRegistBean) {
            IsWxRegistBean dataObject = (IsWxRegistBean) data;
            int code = dataObject.getCode();
            // Reply to a binding-dialog code request: code 0 starts a countdown on the dialog's
            // button just as the main get-code button does, and any other code is reported as
            // unregistered.
            if (code == 0) {
                wxVerfTimer = new CountDownTimer(61000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (wxVerfButton != null) {
                            wxVerfButton.setClickable(false);
                            wxVerfButton.setEnabled(false);
                            long seconds = millisUntilFinished / 1000;
                            if( seconds== 61){
                                wxVerfButton.setText("60s后重新获取");
                            }else {
                                wxVerfButton.setText(seconds + "s后重新获取");
                            }
                            wxVerfButton.setTextColor(Color.parseColor("#9E9FA9"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (wxVerfButton != null) {
                            wxVerfButton.setText("获取验证码");
                            wxVerfButton.setTextColor(Color.parseColor("#FF8440"));
                            wxVerfButton.setClickable(true);
                            wxVerfButton.setEnabled(true);
                        }
                        this.cancel();
                    }
                }.start();
            } else {
                ToastHelper.showToast(this, "该账号未注册，请先注册");
            }
        } else if (data instanceof WxLoginBean) {
            WxLoginBean dataObject = (WxLoginBean) data;
            int code = dataObject.getCode();
            String msg = dataObject.getMsg();
            if (code == 0) {
                WxLoginBean.DatasBean datas = dataObject.getData();
                if (datas != null) {
                    String token = datas.getToken();
                    WxLoginBean.WXDataBean wx_user = datas.login;
                    UserDataBean user_info = datas.user_info;
                    if (wx_user != null) {
                        // A student id of 0 or less means the WeChat account is not linked, so the
                        // phone-binding dialog is shown with the WeChat token; if the login part
                        // is null, nothing happens at all.
                        if (wx_user.getStudent_id() <= 0) {
                            showBindPhoneDialog(token);
                        } else {
                            // For a linked account the user info is saved right away, while token,
                            // open id and nickname are written to AppPrefs a second later.
                            UserSessionUtil.saveUserInfo(LoginActivity.this, user_info);
                            DeviceTokenPresenter deviceTokenPresenter = new DeviceTokenPresenter();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("device_token", PushHelper.umToken);
                            map.put("os_type", 0);
                            map.put("msg_version", PushHelper.msgVersion);
                            HashMap<String, Object> headers = new HashMap<>();
                            headers.put("Authorization", token);
                            deviceTokenPresenter.writeDeviceToken(headers, map);
                            Log.i("微信登录", System.currentTimeMillis() + "");
                            // posted a second later so that the main thread is not held while it waits
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("微信登录1", System.currentTimeMillis() + "");
                                    AppPrefs.getInstance(LoginActivity.this).putString(Constants.token, token);
                                    String wc_open_id = wx_user.getWc_open_id();
                                    AppPrefs.getInstance(LoginActivity.this).putString(Constants.wxopenid, wc_open_id);
                                    String wc_nick_name = wx_user.getWc_nick_name();
                                    AppPrefs.getInstance(LoginActivity.this).putString(Constants.wxnikename, wc_nick_name);
                                }
                            }, 1000);
                        }
                    }
                }
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * Builds a bottom-anchored dialog in which a WeChat user enters a phone and code to link the
     * account. It cannot be cancelled by back or outside taps, so only the close icon dismisses
     * it.
     */
    public void showBindPhoneDialog(String token) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wx_bind_phone, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        bindDialog = builder.create();
        //初始化控件
        ImageView iv_close = view.findViewById(R.id.iv_pop_wx_binding_close);
        LinearLayout ll_phone = view.findViewById(R.id.ll_pop_wx_binding_phone);
        EditText et_phone = view.findViewById(R.id.et_pop_wx_binding_phone);
        ImageView iv_eliminate = view.findViewById(R.id.iv_pop_wx_binding_eliminate);
        // Stored in a field rather than a local so that onResponse can drive this button's
        // countdown.
        wxVerfButton = view.findViewById(R.id.tv_pop_wx_bind_verf);
        EditText code_pwd = view.findViewById(R.id.et_pop_wx_binding_code);
        Button bt_submit = view.findViewById(R.id.bt_pop_wx_binding_submit);

        et_phone.setOnFocusChangeListener((v, hasFocus) -> toggleClearIcon(iv_eliminate, v, hasFocus));

        wxVerfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than 11 characters is rejected; the token is saved into wxToken only when
                // a code request passes this check.
                if (et_phone.getText().toString().length() < 11) {
                    Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneStr = et_phone.getText().toString();
                // Submit reads wxToken, not the token parameter, as its Authorization header.
                wxToken = token;
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phoneStr);
                params.put("case", 0);
                // The code request also sends a cid value.
                params.put("cid", "1043");
                loginApi.sendWxPhoneCode(params);
            }
        });
        iv_close.setOnClickListener(this::dismissBindDialog);
        iv_eliminate.setOnClickListener(v -> clearText(et_phone, v));

        bt_submit.setText("提交");
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int networkTypes = NetworkUtil.getNetworkType(LoginActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + networkTypes);
                if (networkTypes == NetworkUtil.NETWORK_NONE) {
                    ToastHelper.showToast(LoginActivity.this, "网络不可用，请检查网络");
                } else if (networkTypes == NetworkUtil.NETWORK_MOBILE || networkTypes == NetworkUtil.NETWORK_WIFI){
                    if (et_phone.getText().toString().length() < 11) {
                        Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (code_pwd.getText().toString().length() == 0) {
                        Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    HashMap<String, Object> headMap = new HashMap<>();
                    // The entered code is sent under the "mask" key together with the phone, and
                    // wxToken is used as the Authorization header.
                    headMap.put("Authorization", wxToken);
                    Map<String, Object> params = new HashMap<>();
                    params.put("phone", et_phone.getText().toString());
                    params.put("mask", code_pwd.getText().toString());
                    loginApi.bindWechatPhone(headMap, params);
                }
            }

        });
        //判断对话框是否处于弹出状态，是：跳过，否：弹出布局
        if (!bindDialog.isShowing()) {
            bindDialog.show();
            Window window = bindDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置窗口高度为包裹内容
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //将属性设置给窗口
            window.setAttributes(lp);

            bindDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            // This clears the white background set just above; the transparent background set
            // after the block is the one that stays.
            bindDialog.getWindow().setBackgroundDrawable(null);
        }
        //设置透明背景
        Window window = bindDialog.getWindow();
        // This runs whether or not the show block ran, so the window background always ends up
        // transparent.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shows the clear icon only while the phone field in the binding dialog has focus.
     */
    private static void toggleClearIcon(ImageView iv_eliminate, View v, boolean hasFocus) {
        // 只在已经获得焦点时显示清空按钮
        if (hasFocus) {
            iv_eliminate.setVisibility(View.VISIBLE);
        } else {
            iv_eliminate.setVisibility(View.GONE);
        }
    }

    /**
     * 注册绑定关闭
     *
     * @param v v
     */
    private void dismissBindDialog(View v) {
        // Called only from the close icon, since the dialog is built as not cancellable.
        bindDialog.dismiss();
    }


    /**
     * 清空输入文本
     *
     * @param editText
     * @param v
     */
    private static void clearText(EditText editText, View v) {
        // Used by the binding dialog's clear icon; the view argument is not read.
        editText.setText("");
    }

    /**
     * Failure path for presenter requests; like onResponse it ends loading first, then passes the
     * message to netError.
     */
    public void onError(String err) {
        dismissLoading();
        Log.e("tag", "onFaile: " + err);
        netError(err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both countdowns stops them from ticking after the screen is gone; the null
        // checks cover timers that never started.
        if (verfTimer != null) {
            verfTimer.cancel();
            verfTimer = null;
        }
        if (wxVerfTimer != null) {
            wxVerfTimer.cancel();
            wxVerfTimer = null;
        }
        // wxReceiver exists only after a WeChat tap, so it is unregistered only when it was
        // registered.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        loginApi.release();
    }

    // 文本输入框监听，设置登录按钮是否为点亮状态
    private TextWatcher createTextWatcher(View view) {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone watcher also shows the clear icon while there is text and hides it
                // when the field is empty.
                if (view == etPhone) {
                    phoneFilled = s.length() > 0;
                    etPhone.getText().toString();
                    if (phoneFilled) {
                        ivEliminate.setVisibility(View.VISIBLE);
                    } else {
                        ivEliminate.setVisibility(View.GONE);
                    }
                } else if (view == etCodePwd) {
                    pwdFilled = s.length() > 0;
                    etCodePwd.getText().toString();
                    // 小眼睛
                    if (loginMode == 1) {
                        if (pwdFilled) {
                            cbPwd.setVisibility(View.VISIBLE);
                        } else {
                            cbPwd.setVisibility(View.GONE);
                        }
                    }
                }

                // 设置提交按钮是否为可用状态
                if (phoneFilled && pwdFilled) {
                    tvCommit.setEnabled(true);
                    tvCommit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    tvCommit.setEnabled(false);
                    tvCommit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }
}
