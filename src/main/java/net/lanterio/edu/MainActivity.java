/*
 * Launch screen that shows either a first-run guide pager or a welcome view, asks once for
 * privacy-agreement consent, then waits two seconds and routes the user. initData reads the
 * first-run flag, and showWelcome fills in the contact phone and either opens the consent dialog
 * or starts the countdown. When the countdown ends, navigateNext sends users without a stored
 * token to login and otherwise submits terminal info through UserRecordPresenter. onUserInfoLoaded
 * saves a successful user-info reply and may upload device info, while onLoginFailed routes by the
 * stored student flag or forces logout. The flags isFirst (SystemPrefs) and yinsi and token
 * (AppPrefs) persist these choices between launches.
 */
package net.lanterio.edu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.activity.my.UserAgreementActivity;
import net.lanterio.edu.adapter.home.LaunchSimpleAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.BaseApp;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.UserInfoBean;
import net.lanterio.edu.presenter.UserRecordPresenter;
import net.lanterio.edu.util.AccountUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.DeviceTypeUtil;
import net.lanterio.edu.util.DeviceUtil;
import net.lanterio.edu.util.SystemPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.UserSessionUtil;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rl_welcome)
    RelativeLayout rlWelcome;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tv_main_phone)
    TextView phone;
    /**
     * Only one countdown is held at a time, so starting another cancels the old one, and onDestroy
     * can stop it before it navigates.
     */
    private CountDownTimer timer;

    @Override
    protected void initView() {

    }

    @Override
    public int getActivityLayoutId() {
        setFullScreen(true);
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // 0 means the guide pager has not been finished; only the pager's start listener writes 1.
        int isFirst = SystemPrefs.getInstance(this).getInt(Constants.isFirst);
        Log.i("initData isFirst", "isFirst1:" + isFirst);
        if (isFirst == 0) {
            rlWelcome.setVisibility(View.GONE);
            vpMain.setVisibility(View.VISIBLE);
            LaunchSimpleAdapter adapter = new LaunchSimpleAdapter(this);
            adapter.setStartListener(new LaunchSimpleAdapter.LaunchStartListener() {
                @Override
                public void onStart() {
                    // The flag is written before the welcome view appears, so the next launch goes
                    // straight to showWelcome.
                    SystemPrefs.getInstance(MainActivity.this).putInt(Constants.isFirst, 1);
                    Log.i("initData isFirst", "isFirst2:" + AppPrefs.getSystemInstance(MainActivity.this).getInt(Constants.isFirst));
                    showWelcome();
                }
            });
            vpMain.setAdapter(adapter);
            // Keeps up to three pages on each side of the current page alive.
            vpMain.setOffscreenPageLimit(3);
            vpMain.setCurrentItem(0);
        } else {
            showWelcome();
        }
    }

    private void showWelcome() {
        rlWelcome.setVisibility(View.VISIBLE);
        vpMain.setVisibility(View.GONE);


        String companyPhone = AppPrefs.getInstance(this).getString(Constants.fourphone);
        // isEmpty treats both null and "" as missing, so the constant number is shown in either
        // case.
        if (!TextUtils.isEmpty(companyPhone)) {
            phone.setText("联系电话:" + companyPhone);
        } else {
            phone.setText("联系电话:" + Constants.PHONE);
        }

        // yinsi 0 means consent has not been recorded yet; onAgreeClicked is the only place here
        // that writes 1.
        boolean needsAgreement = AppPrefs.getInstance(this).getInt(Constants.yinsi) == 0;
        if (needsAgreement) {
            showAgreementDialog();
        } else {
            startCountdown(false);
        }
    }

    private void enterApp() {
        startCountdown(true);

    }

    /**
     * isExistsYinsi is true only via enterApp, so BaseApp.initAbs runs on the consent or
     * permission path, but not when consent was already stored and showWelcome passes false.
     */
    private void startCountdown(boolean isExistsYinsi) {
        if (isExistsYinsi) {
            BaseApp.initAbs();
        }
        // Cancelling the previous timer stops two timers from both calling navigateNext.
        if (timer != null) {
            timer.cancel();
        }
        // 2000 ms in total with 1000 ms ticks; the ticks are ignored, and onFinish fires once
        // after about two seconds.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                navigateNext();
            }
        };
        timer.start();

    }

    public void navigateNext() {

        if (TextUtils.isEmpty(AppPrefs.getInstance(this).getString(Constants.token))) {
            // finish removes this screen from the back stack, so Back from login does not return
            // to the splash.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            submitTermInfo();
        }
    }

    public void submitTermInfo() {

        Map<String, Object> header = returnToken(this);
        Map<String, Object> map = new HashMap<>();
        // term_type is 3 on a pad and 4 otherwise; the token value is the Authorization entry of
        // the header map built by returnToken.
        if (DeviceTypeUtil.isPad(this)) {
            map.put("term_type", 3);

        } else {
            map.put("term_type", 4);

        }
        map.put("is_agree_sign", 1);
        map.put("token", header.get("Authorization"));
        new UserRecordPresenter(this).loadStudentInfo(header, map);
    }

    /**
     * 显示消息提示对话框
     */
    public void showAgreementDialog() {

        // Any failure while building the dialog is only printed; the dialog then never shows, no
        // countdown starts, and the welcome view stays up.
        try {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_login_agreement, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setView(view);
            // The dialog is not cancelable, so Back or an outside tap cannot dismiss it; the user
            // must pick one of the two buttons.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            Button consentBtn = view.findViewById(R.id.login_Dialog_consent_btn);
            TextView disagreement = view.findViewById(R.id.login_Dialog_disagree_btn);
            //设置下划线
            disagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            disagreement.getPaint().setAntiAlias(true);
            TextView tv = view.findViewById(R.id.login_Dialog_text);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("亲爱的用户，感谢您信任并使用AB学堂App,我们依据相关法律制定了《用户协议》和《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款。");
            // Span ranges 33 to 39 and 40 to 46 are character offsets into the fixed sentence
            // above and must be recomputed if that text changes; this first span opens
            // UserAgreementActivity and the second opens WebViewActivity.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("------->", "点击了sss" + ((TextView) widget).getText().toString());
                    Intent intent = new Intent(MainActivity.this, UserAgreementActivity.class);
                    startActivity(intent);


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.dataApp)); // 文本颜色
                    ds.setUnderlineText(true); // it has an underline

                }
            }, 33, 39, 0);

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("------->", "点击了xxx" + ((TextView) widget).getText().toString());


                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    startActivity(intent);


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.dataApp)); // 文本颜色
                    ds.setUnderlineText(true); // it has an underline
                }
            }, 40, 46, 0);

            // Without LinkMovementMethod, touches on the TextView would not reach the
            // ClickableSpan onClick handlers.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(ssb, TextView.BufferType.SPANNABLE);
            disagreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the screen without writing yinsi, so the dialog appears
                    // again on the next launch.
                    dialog.dismiss();
                    finish();
                }
            });
            consentBtn.setOnClickListener(v -> onAgreeClicked(dialog, v));
            dialog.show();
            // Clears the dialog window's background so that only the inflated layout is drawn.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Consent is persisted first, then enterApp runs init and starts the countdown, and only then
     * is the dialog dismissed.
     */
    private void onAgreeClicked(AlertDialog dialog, View view) {
        AppPrefs.getInstance(this).putInt(Constants.yinsi, 1);
        enterApp();
        dialog.dismiss();
    }
    /**
     * Only a UserInfoBean is handled. Code 0 triggers the device upload check and then saves the
     * user data; any other code shows the server message as a toast.
     */
    public void onUserInfoLoaded(Object object) {
        if (object instanceof UserInfoBean) {
            UserInfoBean bean = (UserInfoBean) object;
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 0) {
                uploadDeviceInfo();
                UserSessionUtil.saveUserInfo(this, bean.getData());

            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }


    /**
     * 上传设备信息
     */
    private void uploadDeviceInfo() {
        //所需数据
        String oldversion = AppPrefs.getInstance(this).getString(Constants.logAppVersion);
        String newversion = DeviceUtil.getPackageInfo(this).versionName;
        //对比版本 如果没变化不需要上传
        Log.i("LogInterceptor1", "oldversion:" + oldversion);
        Log.i("LogInterceptor1", "versionName:" + newversion);
        // Upload is skipped only when a stored version exists and equals the current versionName;
        // an empty stored value, as on a first run, always uploads.
        if (!TextUtils.isEmpty(oldversion) && oldversion.equals(newversion)) {
            Log.i("LogInterceptor1", "不需要上传");
            return;
        } else {
            Log.i("LogInterceptor1", "上传");
        }
        Map<String, Object> header = returnToken(this);
        Map<String, Object> map = new HashMap<>();

        String device_id = DeviceUtil.getAndroidId(this);
        String device_type = DeviceUtil.getModel();
        // device_model is sent as the screen density in dpi, e.g. "480", not as a model name.
        String device_model = String.valueOf(DeviceUtil.getDisplayMetrics(this).densityDpi);
        String os_version = DeviceUtil.getSystemVersion();
        map.put("device_id", device_id);
        map.put("device_type", device_type);
        map.put("device_model", device_model);
        map.put("os_version", os_version);
        map.put("old_app_version", oldversion);
        map.put("new_app_version", newversion);
        map.put("os_type", 0);
        new UserRecordPresenter(this).updateRecord(header, map);
    }

    public void onLoginFailed(String error) {

        // With a token, is_stu values "1" and "2" both open HomeActivity, and any other value
        // leaves this screen open; without a token the account is force-logged-out.
        if (!TextUtils.isEmpty(AppPrefs.getInstance((MainActivity.this)).getString(Constants.token))) {
            //判断是否学生
            String is_stu = AppPrefs.getInstance((MainActivity.this)).getString(Constants.is_stu);

            Log.e("tag", "onFaile: " + is_stu);
            if (is_stu.equals("1")) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else if (is_stu.equals("2")) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else AccountUtil.forceLogout(this);
    }


    /**
     * Returns true for an empty array, since no entry is PERMISSION_DENIED.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // enterApp runs whatever the request code or grant results are.
        if (requestCode == 1024 && allGranted(grantResults)) {
            enterApp();
        } else {
            enterApp();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from navigating after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


}
