/*
 * Lets the signed-in user set a new password with an SMS code. A get-code tap sends the stored
 * phone number through UpdatePwsPresenter, and a reply with code 0 starts a 60-second countdown
 * that locks that button. Three text watchers share three filled flags, and together they enable
 * submit only when the code field and both password fields hold text. Submit checks the length and
 * the match, encrypts both passwords, adds device details and calls the presenter. handleResponse
 * then tells the two reply types apart by class and either shows the success dialog and saves the
 * returned user data, or shows the server message.
 */
package net.lanterio.edu.activity.my;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.account.UpdatePwsPresenter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.login.SingleLoginBean;
import net.lanterio.edu.util.PasswordEncryptor;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.UserSessionUtil;
import net.lanterio.edu.util.DeviceUtil;
import net.lanterio.edu.util.KeyboardUtil;

public class UpdatePwsActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_activity_update_pws_phone)
    TextView phone;
    @BindView(R.id.ed_verf)
    EditText edVerf;
    @BindView(R.id.get_verf)
    TextView getVerf;
    @BindView(R.id.new_pws)
    EditText newPws;
    @BindView(R.id.sure_new_pws)
    EditText sureNewPws;
    @BindView(R.id.tv_activity_update_pws_submit)
    TextView submit;
    @BindView(R.id.ch_pws)
    CheckBox chPws;
    @BindView(R.id.sure_ch_pws)
    CheckBox sure_ch_pws;

    /**
     * Each flag is written only by the watcher of its own field, so a field's state is remembered
     * while another field is being edited; submit is enabled only when all three are true.
     */
    private boolean verfFilled;
    private boolean newPwsFilled;
    private boolean sureNewPwsFilled;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    /**
     * Handles both presenter replies and decides which request a result answers by its class
     * alone; a result of any other class is ignored.
     */
    public void handleResponse(Object result) {
        if (result instanceof SingleGetCodeBean) {
            SingleGetCodeBean singleGetCodeBean = (SingleGetCodeBean) result;
            int code = singleGetCodeBean.getCode();
            String data = singleGetCodeBean.getData();
            String msg = singleGetCodeBean.getMsg();
            // Code 999 shows the not-registered toast, code 0 starts the resend countdown, and any
            // other code shows the server text.
            if (code == 999) {
                ToastHelper.showToast(UpdatePwsActivity.this, "该账号未注册，请先注册");
            }else if (code == 0) {
                // The countdown runs for 60000 ms in total and ticks every 1000 ms, so the button
                // stays locked for about a minute.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A null check is needed because unbind in the view binding sets getVerf
                        // to null, and a tick could still arrive after that.
                        if (getVerf != null){
                            getVerf.setClickable(false);
                            getVerf.setEnabled(false);
                            // Integer division rounds down, so adding one keeps the label from
                            // reaching 0; for example, 59500 ms gives 59 + 1 = 60.
                            long seconds = millisUntilFinished / 1000 + 1; // 剩余的秒数加一
                            // The first tick comes at about 60000 ms, which gives 61; this branch
                            // caps the label at 60 instead.
                            if(seconds==61){
                                getVerf.setText("60s后重新获取");
                            }else{
                                getVerf.setText(seconds + "s后重新获取");
                            }
                            getVerf.setTextColor(Color.parseColor("#9E9FA9"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getVerf != null){
                            // Restores the label, the orange colour and clickability, so a new
                            // code can be requested.
                            getVerf.setText("获取验证码");
                            getVerf.setTextColor(Color.parseColor("#FF8440"));
                            getVerf.setClickable(true);
                            getVerf.setEnabled(true);

                        }
                        cancel();
                    }


                }.start();
            } else {
                // The data field is preferred when it is non-empty, and msg is used only as a
                // fallback.
                if (!TextUtils.isEmpty(data)) {
                    ToastHelper.showToast(UpdatePwsActivity.this, data);
                } else {
                    ToastHelper.showToast(UpdatePwsActivity.this, msg);
                }
            }
        } else if (result instanceof SingleLoginBean) {
            SingleLoginBean singleLoginBean = (SingleLoginBean) result;
            int code = singleLoginBean.getCode();
            String msg = singleLoginBean.getMsg();
            if (code == 0) {
               // The dialog is shown before the user data is saved; the screen closes only when
               // the dialog button is tapped.
               showSuccessDialog();
                UserSessionUtil.saveUserInfo(UpdatePwsActivity.this, singleLoginBean.getData(), false);
            } else {
                ToastHelper.showToast(UpdatePwsActivity.this, msg);
            }
        }

    }

    /**
     * Network failures are handed to BaseActivity.netError for display.
     */
    public void handleNetError(String error) {
        netError(error);
    }

    @OnClick({R.id.im_back, R.id.get_verf, R.id.tv_activity_update_pws_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.get_verf:
                sendVerifyCode();
                break;
            case R.id.tv_activity_update_pws_submit:
                // The keyboard is hidden after every submit tap, including taps where validation
                // fails and no request is sent.
                submitNewPassword();
                KeyboardUtil.hideKeyboard(submit,this);
                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_update_pws;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("修改密码");
    }

    @Override
    protected void initData() {
        // The phone number is read from AppPrefs under Constants.userphone, the same key used by
        // both requests.
        String userPhone = AppPrefs.getInstance(this).getString(Constants.userphone);
        phone.setText("当前手机号:" + userPhone);

        // One watcher factory serves all three fields; each watcher finds out which flag to update
        // by comparing its view against the field references.
        edVerf.addTextChangedListener(createTextWatcher(edVerf));
        newPws.addTextChangedListener(createTextWatcher(newPws));
        sureNewPws.addTextChangedListener(createTextWatcher(sureNewPws));
        // Checking the box shows the new password as plain text, and unchecking it masks the
        // password again; the box background swaps to match.
        chPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置显示文本
                    newPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.iv_pws_yan);
                } else {
                    //设置隐藏文本
                    newPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    chPws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
                }
                //设置光标位置
                newPws.setSelection(newPws.getText().length());
            }
        });

        // Works the same way as the first toggle, but for the confirmation field.
        sure_ch_pws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置显示文本
                    sureNewPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sure_ch_pws.setBackgroundResource(R.mipmap.iv_pws_yan);
                } else {
                    //设置隐藏文本
                    sureNewPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sure_ch_pws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
                }
                //设置光标位置
                sureNewPws.setSelection(sureNewPws.getText().length());
            }
        });
    }

    /**
     * The et parameter is compared by reference against edVerf, newPws and sureNewPws; any other
     * view updates no flag.
     */
    private TextWatcher createTextWatcher(View et) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et == edVerf) {
                    verfFilled = s.length() > 0;
                    String verifyCode = edVerf.getText().toString();
                } else if (et == newPws) {
                    newPwsFilled = s.length() > 0;
                    // The eye toggle appears on any text change in this field and is hidden again
                    // only in the else branch below, once the field is empty.
                    chPws.setVisibility(View.VISIBLE);
                    String newPassword = newPws.getText().toString();
                } else if (et == sureNewPws) {
                    sureNewPwsFilled = s.length() > 0;
                    sure_ch_pws.setVisibility(View.VISIBLE);
                    String password = sureNewPws.getText().toString();
                }

                // For example, a filled code field with an empty confirmation field takes the else
                // branch, which disables submit and greys its background.
                if (verfFilled&&newPwsFilled && sureNewPwsFilled) {
                    submit.setEnabled(true);
                    submit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                    // Hides the eye toggle of each empty password field, so a cleared field loses
                    // its toggle.
                    if (!newPwsFilled){
                        chPws.setVisibility(View.GONE);
                    }
                    if (!sureNewPwsFilled){
                        sure_ch_pws.setVisibility(View.GONE);
                    }

                }


            }

        };
    }

    /**
     * Validation runs in order: new password length, confirmation length, then equality. The first
     * failure shows a toast and returns without sending anything.
     */
    public void submitNewPassword() {
        String newPassword = newPws.getText().toString();
        String sureNewPassword = sureNewPws.getText().toString();
        // Lengths from 6 to 16 inclusive are accepted; for example, 5 characters is rejected and
        // 16 is accepted.
        if (!(newPassword.length() >= 6 && newPassword.length() <= 16)) {
            ToastHelper.showToast(UpdatePwsActivity.this, "密码格式不正确");
            return;
        }
        if (!(sureNewPassword.length() >= 6 && sureNewPassword.length() <= 16)) {
            ToastHelper.showToast(UpdatePwsActivity.this, "密码格式不正确");
            return;
        }
        if (!newPassword.equals(sureNewPassword)) {
            ToastHelper.showToast(UpdatePwsActivity.this, "两次输入的密码不一致");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        String telephone = AppPrefs.getInstance(this).getString(Constants.userphone);
        // Each password is encrypted separately, and both are sent as pass and pass1.
        String encryptedPassword = PasswordEncryptor.encrypt(newPassword);
        String encryptedSurePassword = PasswordEncryptor.encrypt(sureNewPassword);
        String deviceId = DeviceUtil.getAndroidId(this);
        String deviceType = DeviceUtil.getModel();
        DisplayMetrics dm = DeviceUtil.getDisplayMetrics(this);
        // The device_model value is the screen density in dpi written as text; for example, 480
        // becomes "480".
        String deviceModel = String.valueOf(dm.densityDpi);
        String osVersion = DeviceUtil.getSystemVersion();
        PackageInfo packinfo = DeviceUtil.getPackageInfo(this);
        String appVersion = packinfo.versionName;
        params.put("phone", telephone);
        // The code is read straight from the field at submit time, not from the watcher's flag.
        params.put("code", edVerf.getText().toString());
        params.put("pass", encryptedPassword);
        params.put("pass1", encryptedSurePassword);
        params.put("device_id", deviceId);
        params.put("device_type", deviceType);
        params.put("device_model", deviceModel);
        params.put("os_version", osVersion);
        params.put("app_version", appVersion);
        // A new presenter is created for each request, and its result comes back through
        // handleResponse or handleNetError.
        new UpdatePwsPresenter(this).retrievePassword(params);
    }


    public void showSuccessDialog() {
        // 自定义对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_diaglog, null);

        // 构建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(dialogView);

// 设置为不可取消
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        TextView yes2 = dialogView.findViewById(R.id.tv_pop_diaglog_yes);
        TextView title = dialogView.findViewById(R.id.tv_pop_diaglog_title);

        // The button both dismisses the dialog and finishes the activity, which returns the user
        // from this screen.
        yes2.setOnClickListener(v -> closeAndFinish(dialog, v));
        dialog.show();
        // The window background is made transparent, so only the inflated layout's own drawing is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void closeAndFinish(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks and onFinish calls once the activity is being
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Sends the stored phone number with a case value of 0; the reply is a SingleGetCodeBean,
     * which starts the countdown when its code is 0.
     */
    public void sendVerifyCode() {
        UpdatePwsPresenter presenter = new UpdatePwsPresenter(UpdatePwsActivity.this);
        String telephone = AppPrefs.getInstance(this).getString(Constants.userphone);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", telephone);
        params.put("case", 0);
        presenter.sendSignCode(params);
    }

}
