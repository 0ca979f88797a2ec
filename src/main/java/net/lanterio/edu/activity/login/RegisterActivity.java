/*
 * Runs the registration screen: the user types a phone number, an SMS code and a password twice,
 * ticks the agreement box, and submits. Four text watchers track which inputs are non-empty and
 * enable the submit button only when all four are filled. Clicks go through onViewClicked, which
 * validates locally before asking RegisterPresenter to send a code or to register. Replies are
 * handled in onResponse by their class: a code reply starts a 61-second resend countdown, and a
 * registration success reports the push token and then stores the user session. onDestroy releases
 * the presenter and stops any running countdown.
 */
package net.lanterio.edu.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.account.DeviceTokenPresenter;
import net.lanterio.edu.presenter.account.RegisterPresenter;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.my.UserAgreementActivity;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.util.PasswordEncryptor;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.UserSessionUtil;
import net.lanterio.edu.util.DeviceUtil;
import net.lanterio.edu.view.TipDialog;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.rl_regist)
    RelativeLayout rl;
    @BindView(R.id.iv_regist_eliminate)
    ImageView loginEliminate;
    @BindView(R.id.et_regist_account)
    EditText etAccount;
    @BindView(R.id.et_regist_code)
    EditText etCheckCode;
    @BindView(R.id.tv_regist_code)
    TextView tvCheckCode;
    @BindView(R.id.et_regist_new_pws)
    EditText newPws;
    @BindView(R.id.cb_regist_new_pws)
    CheckBox chPws;
    @BindView(R.id.et_regist_sure_pws)
    EditText sureNewPws;
    @BindView(R.id.cb_regist_sure_pws)
    CheckBox sureChPws;
    @BindView(R.id.cb_regist)
    CheckBox checkbox;
    @BindView(R.id.tv_regist_request)
    TextView loginRequest;
    @BindView(R.id.tv_regist_protocol)
    TextView loginProtocol;
    @BindView(R.id.tv_regist_policy)
    TextView loginPolicy;
    @BindView(R.id.bt_regist_submit)
    TextView btSubmit;
    @BindView(R.id.tv_regist_go_login)
    TextView tvGoLogin;
    /**
     * Kept so onDestroy can cancel a running resend countdown; it stays null until the first
     * successful code reply.
     */
    private CountDownTimer countDownTimer;
    private boolean codeRequested = false;
    /**
     * 注册输入框
     */
    private boolean accountFilled;
    /**
     * Together with accountFilled, these flags record which of the four inputs is non-empty; the
     * shared text watcher updates them and enables submit only when all four are true.
     */
    private boolean checkCodeFilled;
    private boolean newPwsFilled;
    private boolean sureNewPwsFilled;
    private RegisterPresenter presenter;
    /**
     * Read from the launching intent: pid falls back to 0 and pname to null when absent, and both
     * are sent unchanged as pid and p_name with the registration.
     */
    private int parentId;
    private String parentName;

    @Override
    public int getActivityLayoutId() {
        // Sets the single-screen flag as a side effect each time the layout id is requested.
        setSingleScreen(true);
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // All four inputs use watchers from one factory; each watcher knows its own field and
        // updates the matching filled flag.
        etAccount.addTextChangedListener(createTextWatcher(etAccount));
        etCheckCode.addTextChangedListener(createTextWatcher(etCheckCode));
        newPws.addTextChangedListener(createTextWatcher(newPws));
        sureNewPws.addTextChangedListener(createTextWatcher(sureNewPws));
        chPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.iv_pws_yan);
                } else {
                    newPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
                }
                // Swapping the transformation method can reset the cursor, so it is placed at the
                // end of the text again.
                newPws.setSelection(newPws.getText().length());
            }
        });
        // Same show/hide toggle as above, applied to the confirmation field.
        sureChPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureNewPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sureChPws.setBackgroundResource(R.mipmap.iv_pws_yan);
                } else {
                    sureNewPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sureChPws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
                }
                sureNewPws.setSelection(sureNewPws.getText().length());
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        parentId = intent.getIntExtra("pid", 0);
        parentName = intent.getStringExtra("pname");
        presenter = new RegisterPresenter(this);
    }

    @OnClick({R.id.rl_regist, R.id.iv_regist_eliminate, R.id.tv_regist_code, R.id.cb_regist_new_pws, R.id.cb_regist_sure_pws, R.id.bt_regist_submit, R.id.tv_regist_go_login,R.id.tv_regist_policy, R.id.tv_regist_protocol})
    public void onViewClicked(View view) {
        // Dispatches by view id; the background area and the go-to-login link both just finish the
        // screen.
        switch (view.getId()) {
            case R.id.rl_regist:
                finish();
                break;
            case R.id.tv_regist_go_login:
                finish();
                break;
            case R.id.iv_regist_eliminate:
                // Clearing the text also fires the account watcher, which clears accountFilled and
                // disables submit.
                etAccount.getText().clear();
                loginEliminate.setVisibility(View.GONE);
                break;
            case R.id.tv_regist_code:
                String phone = etAccount.getText().toString();
                // Only the length is checked: an empty field and any length other than 11 get
                // different toasts. For example, a 10-digit entry gets the format message and no
                // request is sent.
                if (phone.length() == 0) {
                    ToastHelper.showToast(this, "请输入手机号");
                    return;
                } else if (phone.length() != 11) {
                    ToastHelper.showToast(this, "手机号格式不正确");
                    return;
                } else {
                    //获取验证码
                    requestVerifyCode(phone);
                }
                break;
            case R.id.bt_regist_submit:
                // The agreement box is checked first. If it is unticked, a toast and a dialog are
                // shown; confirming the dialog ticks the box but does not submit, so the user must
                // tap submit again.
                if (checkbox.isChecked()) {

                    int status = NetworkUtil.getNetworkState(this);
                    Log.e("TAG", "onViewClicked: ==-=-=" + status);
                    // Only a mobile or Wi-Fi state goes on to validation; no network shows a
                    // toast, and any other returned state does nothing.
                    if (status == NetworkUtil.NETWORK_NONE) {
                        //无网络
                        ToastHelper.showToast(this, "网络不可用，请检查网络");
                    } else if (status == NetworkUtil.NETWORK_MOBILE || status == NetworkUtil.NETWORK_WIFI) {
                        String phone1 = etAccount.getText().toString();
                        String sign = etCheckCode.getText().toString();
                        String pwd = newPws.getText().toString();
                        String confirmPwd = sureNewPws.getText().toString();
                        // Checks run in order and stop at the first failure: phone length 11, each
                        // password 6 to 16 characters, then equality. For example, "abc12" fails
                        // the length check before the mismatch check is reached.
                        if (phone1.length() != 11) {
                            ToastHelper.showToast(this, "请输入正确的手机号");
                            return;
                        } else if (pwd.length() < 6 || pwd.length() > 16) {
                            ToastHelper.showToast(this, "密码格式不正确");
                            return;
                        } else if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                            ToastHelper.showToast(this, "密码格式不正确");
                            return;
                        } else if (!pwd.equals(confirmPwd)) {
                            ToastHelper.showToast(this, "两次输入的密码不一致");
                            return;
                        } else {
                            submitRegister();
                        }
                    }
                } else {
                    Toast.makeText(this, "同意用户协议，隐私协议后方可注册", Toast.LENGTH_SHORT).show();
                    TipDialog dialog = new TipDialog(this, "确认同意用户协议、隐私协议后方可注册,滑动到下方链接进行阅读", "取消", "确认", 3);
                    dialog.setCallback(new TipDialog.Callback2() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onSure() {
                            dialog.dismiss();
                            checkbox.setChecked(true);
                        }
                    });
                    dialog.show();

                }
                break;
            case R.id.tv_regist_policy:
                goTo(WebViewActivity.class);
                break;
            case R.id.tv_regist_protocol:
                goTo(UserAgreementActivity.class);
                break;
        }
    }

    /**
     * Builds the registration request from the current field values and hands it to the presenter;
     * the two passwords are encrypted separately and sent as pass and pass1.
     */
    public void submitRegister() {
        Map<String, Object> params = new HashMap<>();
        String pwd = newPws.getText().toString();
        String confirmPwd = sureNewPws.getText().toString();

        //加密密码
        pwd = PasswordEncryptor.encrypt(pwd);
        confirmPwd = PasswordEncryptor.encrypt(confirmPwd);

        // device_model carries the screen density in dpi as a string, and device_type carries the
        // model name.
        String img_screen = String.valueOf(DeviceUtil.getDisplayMetrics(this).densityDpi);//屏幕密度
        String sysVersion = DeviceUtil.getSystemVersion();//系统版本
        String versionName = DeviceUtil.getPackageInfo(this).versionName;//版本号

        params.put("phone", etAccount.getText().toString());
        params.put("code", etCheckCode.getText().toString());
        params.put("pass", pwd);
        params.put("pass1", confirmPwd);
        params.put("type", 2);
        params.put("pid", parentId);
        params.put("p_name", parentName);
        params.put("device_id", DeviceUtil.getAndroidId(this));
        params.put("device_type", DeviceUtil.getModel());
        params.put("device_model", img_screen);
        params.put("os_version", sysVersion);
        params.put("app_version", versionName);

        presenter.register(params);
    }


    /**
     * Sends a code request with case 1 for the given phone; the reply is handled in onResponse
     * when it arrives as a SingleGetCodeBean.
     */
    public void requestVerifyCode(String phone) {
        codeRequested = true;
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("case", 1);
        presenter.sendSignCode(params);
    }

    /**
     * Handles replies by runtime type; anything other than the two bean classes is ignored.
     */
    public void onResponse(Object response) {
        if (response instanceof SingleGetCodeBean) {
            SingleGetCodeBean getCodeBean = (SingleGetCodeBean) response;
            int ret = getCodeBean.getCode();
            String msg = getCodeBean.getMsg();
            // Code 999 means the phone is already registered, 0 starts the resend countdown, and
            // any other code shows the server's message.
            if (ret == 999) {
                ToastHelper.showToast(this, "该账号已注册，可直接登录");
            } else if (ret == 0) {
                // The timer runs 61000 ms with 1000 ms ticks. The first tick can arrive with about
                // 61000 ms left, so time can read 61, which is shown as 60; the label then counts
                // down. While it runs, the code button stays disabled.
                countDownTimer = new CountDownTimer(61000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tvCheckCode != null) {
                            tvCheckCode.setClickable(false);
                            tvCheckCode.setEnabled(false);
                            int time = (int) (millisUntilFinished / 1000);
                            if (time == 61) {
                                tvCheckCode.setText("60s后重新获取");
                            } else {
                                tvCheckCode.setText(time + "s后重新获取");
                            }
                            tvCheckCode.setTextColor(Color.parseColor("#9E9FA9"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (tvCheckCode != null) {
                            tvCheckCode.setText("获取验证码");
                            tvCheckCode.setTextColor(Color.parseColor("#00c8b6"));
                            tvCheckCode.setClickable(true);
                            tvCheckCode.setEnabled(true);
                        }
                        cancel();
                    }
                }.start();

            } else {
                ToastHelper.showToast(this, msg);
            }
        } else if(response instanceof SingleLoginBean){
            SingleLoginBean loginBean = (SingleLoginBean) response;
            int ret = loginBean.getCode();
            String msg = loginBean.getMsg();
            // On success, the token from the reply authorises a device-token upload with the push
            // token and message version, and the user data is saved one second later on the main
            // thread.
            if (ret == 0) {
                ToastHelper.showToast(this, "注册成功！");
                UserDataBean data = loginBean.getData();
                if (data != null) {
                    String token = data.getToken();
                    data.getUser().getStu_id();

                    //上报设备号
                    HashMap<String, Object> params = new HashMap<>();
                    // PushHelper's static umToken and msgVersion are read at this moment, so
                    // whatever values they hold then are the ones sent.
                    params.put("device_token", PushHelper.umToken);
                    params.put("os_type", 0);
                    params.put("msg_version", PushHelper.msgVersion);

                    HashMap<String, Object> headers = new HashMap<>();
                    headers.put("Authorization", token);
                    DeviceTokenPresenter deviceTokenPresenter = new DeviceTokenPresenter();
                    deviceTokenPresenter.writeDeviceToken(headers, params);
                    // This log line and the one inside the delayed task record timestamps before
                    // and after the one-second delay.
                    Log.i("找回密码", "" + System.currentTimeMillis());
                    // posted a second later so that the main thread is not held while it waits
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("找回密码", "" + System.currentTimeMillis());

                            //保存用户信息
                            UserSessionUtil.saveUserInfo(RegisterActivity.this, data);
                        }
                    }, 1000);
                }
            } else if (ret == -5) {
                // Code -5 is passed to startLogin as the string "-5".
                startLogin(String.valueOf(ret));
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * Hides any loading indicator before passing the error text on to netError.
     */
    public void onError(String err) {
        dismissLoading();
        netError(err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from touching the label after the screen is gone.
        presenter.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Returns a watcher bound to one input; only afterTextChanged does any work.
     */
    private TextWatcher createTextWatcher(final View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int in, int i1) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int in, int i1) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watched view is matched by reference to choose which flag to update. The
                // clear icon and the two eye toggles show only while their field has text.
                if (view == etAccount) {
                    accountFilled = editable.length() > 0;
                    String account = etAccount.getText().toString();
                    if (accountFilled) {
                        loginEliminate.setVisibility(View.VISIBLE);
                    } else {
                        loginEliminate.setVisibility(View.GONE);
                    }
                } else if (view == etCheckCode) {
                    checkCodeFilled = editable.length() > 0;
                    String code = etCheckCode.getText().toString();

                } else if (view == newPws) {
                    newPwsFilled = editable.length() > 0;
                    String newpws = newPws.getText().toString();
                    if (newPwsFilled) {
                        chPws.setVisibility(View.VISIBLE);
                    } else {
                        chPws.setVisibility(View.GONE);
                    }
                } else if (view == sureNewPws) {
                    sureNewPwsFilled = editable.length() > 0;
                    String newpws = sureNewPws.getText().toString();
                    if (sureNewPwsFilled) {
                        sureChPws.setVisibility(View.VISIBLE);
                    } else {
                        sureChPws.setVisibility(View.GONE);
                    }
                }
                // Submit is enabled only when all four flags are true. For example, with the
                // account and both passwords typed but the code empty, it stays disabled at half
                // opacity.
                if (accountFilled && checkCodeFilled && newPwsFilled && sureNewPwsFilled) {
                    btSubmit.setEnabled(true);
                    btSubmit.setAlpha(1.0f);
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    btSubmit.setEnabled(false);
                    btSubmit.setAlpha(0.5f);
                    btSubmit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }
}
