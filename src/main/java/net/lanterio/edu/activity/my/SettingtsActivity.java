/*
 * Shows the settings screen: the toolbar title, the app version with a "v" prefix and the current
 * cache size, and it routes taps on its rows. Back closes the screen. The password, about and
 * account-cancellation rows open other screens through goTo. The clear-cache and log-out rows
 * first open the confirmation dialog built by showConfirmDialog, whose action code picks the work
 * done on confirm. The view fields are filled by SettingtsActivity_ViewBinding.
 */
package net.lanterio.edu.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.HashMap;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.account.DeviceTokenPresenter;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.AppVersionProvider;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.CacheUtil;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.ToastHelper;

public class SettingtsActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.update_pws)
    TextView updatePws;
    @BindView(R.id.update_pws_re)
    RelativeLayout updatePwsRe;
    @BindView(R.id.cache_test)
    TextView cacheTest;
    @BindView(R.id.clear_cache_re)
    RelativeLayout clearCacheRe;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.about_re)
    RelativeLayout aboutRe;
    @BindView(R.id.exit_login)
    TextView exitLogin;

    @Override
    protected void initView() {
        toolbarTitle.setText("设置");
    }

    @Override
    protected void initData() {
        // getVersionName gives the bare name, so a version name of 2.1 is shown as v2.1.
        String versionsName = AppVersionProvider.getInstance().getVersionName(this);
        version.setText("v" + versionsName);
        // CacheUtil returns the size already formatted as text, which is shown as is; it is read
        // only here, so the on-screen value changes afterwards only when clearing overwrites it.
        String cache = CacheUtil.getCacheSize(this);
        cacheTest.setText(cache);
    }

    /**
     * Each id listed here reaches this method through the debouncing listeners in the binding
     * class, and the switch picks the work by id; an id listed but left out of the switch does
     * nothing.
     */
    @OnClick({R.id.im_back, R.id.update_pws_re, R.id.clear_cache_re, R.id.about_re, R.id.exit_login,R.id.account_cancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_cancellation:
                goTo(AccountCancellationActivity.class);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.update_pws_re:
                goTo(UpdatePwsActivity.class);
                break;
            case R.id.clear_cache_re:
                // Action code 1 selects cache clearing in showConfirmDialog.
                showConfirmDialog("确定要清除缓存吗?", "取消", "清除", 1, "清除缓存");
                break;
            case R.id.about_re:
                goTo(AboutActivity.class);
                break;
            case R.id.exit_login:
                // Action code 2 falls into the log-out branch, as would any value other than 1.
                showConfirmDialog("确定要退出吗?", "取消", "退出", 2, "退出登录");
                break;
        }
    }

    /**
     * Builds a dialog that the back key and outside touches cannot close, so only its two buttons
     * dismiss it. action picks what happens: 1 clears the cache, and any other value logs out.
     */
    public void showConfirmDialog(String title, String no, String yes, int action, String show) {
        View view = LayoutInflater.from(this).inflate(R.layout.diaglog_web, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        AlertDialog dialog = alertDialog.create();
        TextView tvYes = view.findViewById(R.id.tv_diaglog_web_yes);
        TextView tvNo = view.findViewById(R.id.no_btn);
        TextView tvTitle = view.findViewById(R.id.tv_diaglog_web_title);
        TextView name = view.findViewById(R.id.tv_diaglog_web_name);
        tvTitle.setText(title);
        // The view with the yes id gets the cancel label and only dismisses, while no_btn gets the
        // confirm label and runs the action; the labels follow these setText calls, the behaviour
        // follows the listeners below.
        tvYes.setText(no);
        tvNo.setText(yes);
        name.setText(show);
        tvYes.setOnClickListener(v -> dialog.dismiss());
        tvNo.setOnClickListener(v -> {
            dialog.dismiss();
            if (action == 1) {
                CacheUtil.clearCache(this);
                ToastHelper.showToast(this, "清除成功!");
                // The label is set to fixed text here rather than recomputed through
                // CacheUtil.getCacheSize.
                cacheTest.setText("0k");
            } else {
                // Sends an empty device_token with os_type 0 and the current
                // PushHelper.msgVersion, along with the value returnToken gives for this activity;
                // this happens before the preferences are cleared below.
                DeviceTokenPresenter deviceTokenPresenter = new DeviceTokenPresenter();
                HashMap<String, Object> tokenMap = new HashMap<>();
                tokenMap.put("device_token","");
                tokenMap.put("os_type",0);
                tokenMap.put("msg_version",PushHelper.msgVersion);
                deviceTokenPresenter.writeDeviceToken(returnToken(SettingtsActivity.this), tokenMap);

                // A failure deleting the cache2 directory is printed and ignored, so the rest of
                // the log-out still runs.
                try {
                    FileUtil.deleteDirectory(new File(getExternalFilesDir(""), "cache2"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // clear wipes every stored preference, so Constants.yinsi is written back as 1
                // straight afterwards to keep that value across log-out.
                AppPrefs.getInstance(SettingtsActivity.this).clear();
                AppPrefs.getInstance(SettingtsActivity.this).putInt(Constants.yinsi, 1);
                Intent intent = new Intent(SettingtsActivity.this, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in its task, and
                // NEW_TASK lets it start in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Constants.Activity is a shared static reference; when it is set, that activity
                // is finished too, and then this one.
                if (Constants.Activity != null) {
                    Constants.Activity.finish();
                }
                finish();
            }
        });
        dialog.show();
        // A transparent window background lets only the inflated layout's own background show
        // around the dialog content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_settingts;
    }
}
