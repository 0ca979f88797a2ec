/*
 * Runs the password-reset screen. initView hides the two top sections of the shared registration
 * layout, relabels the submit button, attaches a text watcher to each of the four inputs, and adds
 * show/hide toggles to the two password boxes. The watchers keep four "filled" flags and enable
 * submit only when all four inputs hold text. Tapping the code button checks the phone and asks
 * the presenter to send a code; tapping submit checks the network, phone length and password
 * rules, then sends both passwords encrypted along with device details. onResponse starts a
 * 61-second resend countdown after a code is sent; after a successful reset, it uploads the push
 * token and saves the user data a second later.
 */
package net.lanterio.edu.activity.login;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.account.DeviceTokenPresenter;
import net.lanterio.edu.presenter.account.PwsForgetPresenter;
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

/**
 * Password reset screen with phone, SMS code, new password and confirmation fields. Server replies
 * arrive through onResponse or onError.
 */
public class PwsForgetActivity extends BaseActivity {

  /**
   * Root of the layout; tapping it closes the screen (see onViewClicked).
   */
  @BindView(R.id.rl_regist)
  RelativeLayout rlMain;
  @BindView(R.id.et_regist_account)
  EditText etAccount;
  @BindView(R.id.et_regist_code)
  EditText etCheckCode;
  @BindView(R.id.tv_regist_code)
  TextView tvCheckCode;
  @BindView(R.id.ll_login_top1)
  LinearLayout llTop1;
  @BindView(R.id.ll_login_top2)
  LinearLayout llTop2;
  @BindView(R.id.et_regist_new_pws)
  EditText etNewPws;
  @BindView(R.id.cb_regist_new_pws)
  CheckBox cbPws;
  @BindView(R.id.et_regist_sure_pws)
  EditText etSurePws;
  @BindView(R.id.cb_regist_sure_pws)
  CheckBox cbSurePws;
  @BindView(R.id.bt_regist_submit)
  TextView btSubmit;
  @BindView(R.id.iv_regist_eliminate)
  ImageView ivEliminate;

  /**
   * Resend countdown. It is created only after a code is sent successfully and is cancelled in
   * onDestroy, so its callbacks stop changing the code button once the screen is gone.
   */
  private CountDownTimer countDownTimer;

  /**
   * Set by the text watchers while the matching input is non-empty. All four must be true for
   * submit to be enabled. They start false, and no watcher runs until the first edit.
   */
  private boolean accountFilled;
  private boolean codeFilled;
  private boolean newPwsFilled;
  private boolean surePwsFilled;

  /**
   * Reuses the registration layout; initView turns it into the reset form.
   */
  @Override public int getActivityLayoutId() {
    setSingleScreen(true);
    return R.layout.activity_register;
  }

  private PwsForgetPresenter presenter;
  @Override protected void initView() {
    btSubmit.setText("找回密码");
    llTop1.setVisibility(View.GONE);
    llTop2.setVisibility(View.GONE);

    // One watcher per field. Each is created with its own EditText, so afterTextChanged knows
    // which flag to update.
    etAccount.addTextChangedListener(createTextWatcher(etAccount));
    etCheckCode.addTextChangedListener(createTextWatcher(etCheckCode));
    etNewPws.addTextChangedListener(createTextWatcher(etNewPws));
    etSurePws.addTextChangedListener(createTextWatcher(etSurePws));

    cbPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          etNewPws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          cbPws.setBackgroundResource(R.mipmap.iv_pws_yan);
        } else {
          etNewPws.setTransformationMethod(PasswordTransformationMethod.getInstance());
          cbPws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
        }
        // After the transformation method is switched, the cursor is put back at the end of the
        // text so typing continues after the last character.
        etNewPws.setSelection(etNewPws.getText().length());
      }
    });

    cbSurePws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          etSurePws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          cbSurePws.setBackgroundResource(R.mipmap.iv_pws_yan);
        } else {
          etSurePws.setTransformationMethod(PasswordTransformationMethod.getInstance());
          cbSurePws.setBackgroundResource(R.mipmap.iv_pws_yan_nor);
        }
        etSurePws.setSelection(etSurePws.getText().length());
      }
    });
  }

  /**
   * onDestroy calls release() on this presenter, so it must be set before the activity is
   * destroyed.
   */
  @Override protected void initData() {
    presenter = new PwsForgetPresenter(this);
  }

  /**
   * Called only after onViewClicked's checks pass. Both password fields are encrypted separately
   * and sent as pass and pass1, even though they are already known to be equal.
   */
  public void resetPassword(){
    Map<String,Object> map = new HashMap<>();
    String newPws = PasswordEncryptor.encrypt(etNewPws.getText().toString());
    String surePws = PasswordEncryptor.encrypt(etSurePws.getText().toString());
    String deviceId= DeviceUtil.getAndroidId(this);
    String deviceType=DeviceUtil.getModel();

    // device_model carries the screen density in dpi as text, e.g. "480", while the model name
    // goes in device_type.
    String deviceModel = String.valueOf(DeviceUtil.getDisplayMetrics(this).densityDpi);
    String osVersion = DeviceUtil.getSystemVersion();
    String appVersion = DeviceUtil.getPackageInfo(this).versionName;

    map.put("phone",etAccount.getText().toString());
    map.put("code",etCheckCode.getText().toString());
    map.put("pass",newPws);
    map.put("pass1",surePws);
    map.put("device_id",deviceId);
    map.put("device_type",deviceType);
    map.put("device_model",deviceModel);
    map.put("os_version",osVersion);
    map.put("app_version",appVersion);

    presenter.retrievePassword(map);
  }

  /**
   * Sends the phone with case 0. The reply is handled in onResponse's SingleGetCodeBean branch.
   */
  public void requestVerifyCode(String phone){
    Map<String,Object> map = new HashMap<>();
    map.put("phone",phone);
    map.put("case",0);
    presenter.sendSignCode(map);
  }

  /**
   * One handler serves four views, and the switch picks the action by view id.
   */
  @OnClick({ R.id.rl_regist, R.id.bt_regist_submit, R.id.tv_regist_code, R.id.iv_regist_eliminate })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_regist:
        finish();
        break;
      case R.id.bt_regist_submit:
        //找回密码
        int network = NetworkUtil.getNetworkType(this);
        Log.e("TAG", "onViewClicked: ==-=-="+network);
        if (network == NetworkUtil.NETWORK_NONE) {
          ToastHelper.showToast(PwsForgetActivity.this, "网络不可用，请检查网络");
          return;
        } else if (network == NetworkUtil.NETWORK_MOBILE || network == NetworkUtil.NETWORK_WIFI) {
          String account = etAccount.getText().toString();
          String code = etCheckCode.getText().toString();
          String newPws = etNewPws.getText().toString();
          String surePws = etSurePws.getText().toString();

          // The phone is checked only by length. An entry of exactly 11 characters passes; a
          // 10-character entry shows the format toast.
          if (account.length() == 11) {

            // Both passwords must be 6 to 16 characters and equal. For example, "abc123" typed
            // twice passes, while "abc12" (5 characters) or two different entries stop with a
            // toast before any request is made.
            if (newPws.length() >= 6 && newPws.length() <= 16){
              if (surePws.length() >= 6 && surePws.length() <= 16){
                if (newPws.equals(surePws)){
                  resetPassword();
                }else {
                  ToastHelper.showToast(PwsForgetActivity.this,"两次输入的密码不一致");
                }
              }else {
                ToastHelper.showToast(PwsForgetActivity.this,"密码格式不正确");
              }
            }else {
              ToastHelper.showToast(PwsForgetActivity.this,"密码格式不正确");
            }

          } else {
            ToastHelper.showToast(PwsForgetActivity.this, "手机号格式不正确");
          }
        }
        break;
      case R.id.tv_regist_code:
        String phone = etAccount.getText().toString();
        // An empty phone gets its own prompt; otherwise only a length of exactly 11 requests a
        // code.
        if (phone.length() == 0) {
          ToastHelper.showToast(PwsForgetActivity.this, "请输入手机号");
          return;
        }
        if (phone.length() == 11) {
          requestVerifyCode(phone);
        } else {
          ToastHelper.showToast(PwsForgetActivity.this, "手机号格式不正确");
        }
        break;
      case R.id.iv_regist_eliminate:
        // When the field held text, clearing it runs its watcher, which sets accountFilled to
        // false and disables submit.
        etAccount.getText().clear();
        ivEliminate.setVisibility(View.GONE);
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    // Called after the timer is cancelled, so no countdown callback follows the release.
    presenter.release();
  }

  /**
   * Branches on the reply type: SingleGetCodeBean for the code request and SingleLoginBean for the
   * reset. Any other object is ignored.
   */
  public void onResponse(Object data) {
    if (data instanceof SingleGetCodeBean) {
      SingleGetCodeBean codeBean = (SingleGetCodeBean) data;
      int code = codeBean.getCode();
      String message = codeBean.getMsg();
      //当手机号码未被注册
      if (code == 999){
        ToastHelper.showToast(PwsForgetActivity.this,"该账号未注册，请先注册");
      }else if (code == 0) {//短信发送成功，开始倒计时
        // 61000 ms with 1000 ms ticks. The first tick runs at start with about 61000 ms left, and
        // 61000/1000 = 61 is shown as "60s". Later ticks show 59, 58 and so on by integer
        // division, until onFinish restores the button's text, color and clickability.
        countDownTimer = new CountDownTimer(61000, 1000) {
          @Override public void onTick(long millisUntilFinished) {
            // Each tick does nothing once tvCheckCode is null.
            if (tvCheckCode != null) {
              tvCheckCode.setClickable(false);
              tvCheckCode.setEnabled(false);
              if (millisUntilFinished / 1000 == 61) {
                tvCheckCode.setText("60s后重新获取");
              } else {
                tvCheckCode.setText(millisUntilFinished / 1000 + "s后重新获取");
              }
              tvCheckCode.setTextColor(Color.parseColor("#9E9FA9"));
            }
          }
          @Override public void onFinish() {
            if (tvCheckCode != null) {
              tvCheckCode.setText("获取验证码");
              tvCheckCode.setTextColor(Color.parseColor("#00c8b6"));
              tvCheckCode.setClickable(true);
              tvCheckCode.setEnabled(true);
            }
            cancel();
          }
        }.start();
      }else {
        ToastHelper.showToast(PwsForgetActivity.this,message);
      }
    }else if (data instanceof SingleLoginBean){
      SingleLoginBean loginBean =(SingleLoginBean) data;

      int code = loginBean.getCode();
      String message = loginBean.getMsg();
      // Code 0 is success. The push token is uploaded with the returned token as the Authorization
      // header, and the user data is saved after a 1000 ms delay on the main looper.
      if (code == 0){
        ToastHelper.showToast(this,"密码修改成功");
        UserDataBean bean = loginBean.getData();
        // When the reply has no data, only the success toast is shown; nothing is uploaded or
        // saved.
        if (bean != null){
          String token = bean.getToken();
          //上传DeviceToken
          Map<String,Object> params = new HashMap<>();
          params.put("device_token", PushHelper.umToken);
          params.put("os_type", 0);
          params.put("msg_version", PushHelper.msgVersion);
          Map<String,Object> header = new HashMap<>();
          header.put("Authorization", token);
          new DeviceTokenPresenter().writeDeviceToken(header,params);
          Log.i("找回密码",System.currentTimeMillis()+"");
          // posted a second later so that the main thread is not held while it waits
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              Log.i("找回密码",System.currentTimeMillis()+"");

              //存储个人信息
              UserSessionUtil.saveUserInfo(PwsForgetActivity.this,bean);
            }
          }, 1000);
        }
      }else if (code == -5){
        startLogin(String.valueOf(code));
      }else {
        ToastHelper.showToast(PwsForgetActivity.this,message);
      }
    }
  }

  /**
   * The loading indicator is dismissed before the error is passed to netError.
   */
  public void onError(String errorMessage) {
    dismissLoading();
    netError(errorMessage);
    Log.e("tag", "onFaile: " + errorMessage);
  }

  /**
   * Only afterTextChanged does work. It updates the flag for this watcher's input, and for the two
   * password fields it shows the eye toggle only while the field has text. It then recomputes the
   * submit button from all four flags.
   */
  private TextWatcher createTextWatcher(final View view) {
    return new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void afterTextChanged(Editable s) {
        if (view == etAccount) {
          accountFilled = s.length() > 0;
          String account = etAccount.getText().toString();
        } else if (view == etCheckCode) {
          codeFilled = s.length() > 0;
          String code = etCheckCode.getText().toString();
        } else if (view == etNewPws) {
          newPwsFilled = s.length() > 0;
          if (newPwsFilled){
            cbPws.setVisibility(View.VISIBLE);
          }else {
            cbPws.setVisibility(View.GONE);
          }
          String pws = etNewPws.getText().toString();
        } else if (view == etSurePws) {
          surePwsFilled = s.length() > 0;
          if (surePwsFilled){
            cbSurePws.setVisibility(View.VISIBLE);
          }else {
            cbSurePws.setVisibility(View.GONE);
          }
          String pws = etSurePws.getText().toString();
        }
        // Recomputed after every edit of any field. For example, clearing the code field sets
        // codeFilled to false and turns the button back to disabled at half opacity with the grey
        // background.
        if (accountFilled && codeFilled && newPwsFilled && surePwsFilled) {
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
