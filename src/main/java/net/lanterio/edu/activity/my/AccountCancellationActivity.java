/*
 * Lets a user delete their account. Tapping account_cancel opens a custom confirmation dialog, and
 * its confirming button sends a cancellation request through AccountRequest using the value from
 * returnToken. onAccountCancelled handles the reply. On success code 0 it clears the cached files
 * and preferences and restores one preference. It then logs out and closes both this screen and
 * the activity held in Constants.Activity.
 */
package net.lanterio.edu.activity.my;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.network.AccountRequest;
import net.lanterio.edu.util.AccountUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.FileUtil;

public class AccountCancellationActivity extends BaseActivity {



    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.account_cancel)
    TextView account_cancel;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    protected void initView() {
        // Makes the status and navigation bars transparent, uses dark status-bar icons and fits
        // content to the system windows, with the keyboard adjustment left off.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.dataSelect)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("账号注销");
    }

    @OnClick({R.id.im_back, R.id.account_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.account_cancel:
                // Argument order matters: the second string labels the button that only dismisses
                // and the third the button that confirms, so here the button reading 确定 performs
                // the cancellation.
                showConfirmDialog("确定要注销账号吗?",
                        "取消", "确定",1,"注销账号");
                break;
        }
    }



    /**
     * Builds a dialog from diaglog_web with setCancelable(false), so back presses and outside taps
     * cannot close it and only its two buttons can.
     */
    public void showConfirmDialog(String title, String yes, String no,
                                  int ss,String name) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.diaglog_web, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        TextView yesBtn = view.findViewById(R.id.tv_diaglog_web_yes);
        TextView noBtn = view.findViewById(R.id.no_btn);
        TextView webTitle = view.findViewById(R.id.tv_diaglog_web_title);
        TextView webName = view.findViewById(R.id.tv_diaglog_web_name);

        webTitle.setText(title);
        yesBtn.setText(yes);
        noBtn.setText(no);
        webName.setText(name);
        // yesBtn, which shows the yes argument, only dismisses; noBtn, which shows the no
        // argument, runs confirmCancel.
        yesBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        noBtn.setOnClickListener(v -> confirmCancel(dialog, v));
        dialog.show();
        // Clearing the window background lets the inflated layout alone define the dialog's
        // visible shape, instead of the theme's frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent );
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 确认注销
     */
    private void confirmCancel(AlertDialog dialog, View v) {
        // The dialog is dismissed before the request is sent, so it closes whatever the request
        // does.
        dialog.dismiss();
        new AccountRequest(this).cancelAccount(returnToken(this));
    }


    /**
     * Anything other than a GlobalsBean is ignored silently. Only code 0 counts as success; any
     * other code shows a failure toast and leaves the local data intact.
     */
    public void onAccountCancelled(Object object) {
        if (object instanceof GlobalsBean) {
            GlobalsBean bean = (GlobalsBean) object;
            if (bean.getCode() == 0) {
                Toast.makeText(this, "账号注销成功", Toast.LENGTH_SHORT).show();
                //删除缓存
                FileUtil.deleteDir(new File(getExternalFilesDir("").getAbsolutePath(), "cache2"));

                // Preferences are wiped and then Constants.yinsi is written back as 1, so that one
                // value survives; swapping these two lines would lose it.
                AppPrefs.getInstance(this).clear();
                AppPrefs.getInstance(this).putInt(Constants.yinsi, 1);
                AccountUtil.forceLogout(this);
                // Constants.Activity may be null, so it is finished only when set, before this
                // screen itself finishes.
                if (Constants.Activity != null) {
                    Constants.Activity.finish();
                }
                finish();
            }else {
                Toast.makeText(this, "账号注销失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
