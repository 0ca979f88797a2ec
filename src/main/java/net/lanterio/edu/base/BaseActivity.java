package net.lanterio.edu.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;

/**
 * The screens' base: {@link #getActivityLayoutId()} gives the layout (and may set the window up
 * first), the views are bound by the screen's ViewBinding, then {@link #initView()} and
 * {@link #initData()} run.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private Dialog loading;
    private PopupWindow loadingOver;

    public abstract int getActivityLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        dismissLoading1();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Hides the status bar. */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Keeps the screen in one orientation, portrait. */
    public void setSingleScreen(boolean single) {
        setRequestedOrientation(single ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The header of the signed-in user's requests. */
    public Map<String, Object> returnToken(Context context) {
        return authHeader(context);
    }

    static Map<String, Object> authHeader(Context context) {
        Map<String, Object> header = new HashMap<>();
        header.put("Authorization", AppPrefs.getInstance(context).getString(Constants.token));
        return header;
    }

    /** The loading sign: a spinner in a dialog that a touch outside doesn't close. */
    static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showLoading() {
        if (loading == null) {
            loading = loadingDialog(this);
        }
        if (!isFinishing() && !loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Shows the loading sign over the given view (for example a dialog's window). */
    public void showLoading1(View over) {
        dismissLoading1();
        loadingOver = new PopupWindow(new ProgressBar(this),
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingOver.showAtLocation(over, Gravity.CENTER, 0, 0);
    }

    public void dismissLoading1() {
        if (loadingOver != null) {
            loadingOver.dismiss();
            loadingOver = null;
        }
    }

    public void goTo(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** Tells the user that a request failed. */
    public void netError(String msg) {
        dismissLoading();
        ToastHelper.showToast(this, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
    }

    /** The sign-in has expired: forget the token and sign in again. */
    public void startLogin(String msg) {
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(this, msg);
        }
        AppPrefs.getInstance(this).putString(Constants.token, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
