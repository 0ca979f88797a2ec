/*
 * Drives a tabbed screen: a bottom tab bar switches pages of a ViewPager2 that cannot be swiped,
 * and a chain of start-up and resume checks can raise dialogs. initView builds the tabs and
 * replays any push message from the launching intent. initData seeds a default liked project and
 * fires pop-up, update and settings requests, and onResume starts a contract status request each
 * time the screen returns. Results arriving in handleResponse are branched on their bean class:
 * pending contracts raise the signing dialog, and otherwise the invoice prompt is requested next.
 * The signing dialog's views are held in fields, so showSigningError and showRequestFailed act on
 * whichever dialog showRatifyDialog built last.
 */
package net.lanterio.edu.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bokecc.vod.ConfigUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lanterio.edu.R;
import net.lanterio.edu.network.ContractPresenter;
import net.lanterio.edu.activity.SigningH5Activity;
import net.lanterio.edu.activity.my.invoice.PendingInvoiceActivity;
import net.lanterio.edu.adapter.viewpager.HomeFragmentAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.SettingInfoBean;
import net.lanterio.edu.bean.UpdateBean;
import net.lanterio.edu.bean.course.ContractSignUrlBean;
import net.lanterio.edu.bean.home.HomePopBean;
import net.lanterio.edu.bean.login.UserDataBean;
import net.lanterio.edu.bean.my.GetInvoicePopBean;
import net.lanterio.edu.bean.topic.ContractBean;
import net.lanterio.edu.fragment.CLHomeFragment;
import net.lanterio.edu.presenter.AppInfoPresenter;
import net.lanterio.edu.service.UploadErrorRecordsService;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.PushHelper;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.UpdateManager;
import net.lanterio.edu.view.AuthorityDialog;
import net.lanterio.edu.view.HomePopWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.tb_home)
    TabLayout tbHome;

    @BindView(R.id.vp_home)
    ViewPager2 vpHome;

    /**
     * Fragments in tab order; refreshCLHome relies on the fragment at index 2 belonging to the
     * third tab.
     */
    private List<Fragment> fragments;

    private List<String> tabTitles;

    /**
     * Created in initData; every contract, pop-up and invoice request in this class goes through
     * it.
     */
    private ContractPresenter requester;

    /**
     * Mirrors the selected tab position and is updated by the tab listener in initView.
     */
    private int tabIndex = 0;

    /**
     * Set from the intent's "type" extra only when tab 3 is requested, and set to an empty string
     * by resetType.
     */
    public String type;
    /**
     * Rebuilt by each showRatifyDialog call; dismissAccordDialog closes whichever instance was
     * built last.
     */
    private AlertDialog accordDialog;
    /**
     * Kept so showInvoiceDialog can tell that a prompt is already on screen.
     */
    private AlertDialog invoiceDialog;
    /**
     * These views belong to the dialog from the latest showRatifyDialog call and are null before
     * the first one, so showSigningError and showRequestFailed must not run earlier.
     */
    private RelativeLayout nameLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout succeedLayout;
    private RelativeLayout failLayout;
    private Button actionButton;
    private TextView titleText, tipText, succeedText, tipText1, tipText2,tipText3;
    private Button refreshButton;

    @Override
    public int getActivityLayoutId() {
        setSingleScreen(true);
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        initTabs();
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(fragments, this);
        vpHome.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive once created, so
        // switching tabs does not recreate them.
        vpHome.setOffscreenPageLimit(fragments.size());
        // With autoRefresh and smoothScroll both false, attach rebuilds the tabs once from the
        // adapter and gives each tab the same custom view that createTabView made for initTabs.
        new TabLayoutMediator(tbHome, vpHome, false, false,
                (tab, position) -> tab.setCustomView(createTabView(position))
        ).attach();
        // Swiping is disabled, so the tab bar is the only way to change page.
        vpHome.setUserInputEnabled(false);
        // Clearing also removes the listener the mediator registered, so the listener below alone
        // moves the pager, without animation, after restyling every tab.
        tbHome.clearOnTabSelectedListeners();
        tbHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabIcons();
                tabIndex = tbHome.getSelectedTabPosition();
                vpHome.setCurrentItem(tbHome.getSelectedTabPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Static references let other code reach this instance; onDestroy clears them only if they
        // still point here.
        Constants.Activity = this;
        ConfigUtil.activity = this;
        handlePushData();
    }

    /**
     * Clears the value that handleTabIntent stored for tab 3.
     */
    public void resetType() {
        type = "";
    }

    /**
     * Runs from initView. It first decides whether to schedule the notification-permission prompt,
     * then replays a push message passed in the "pushdata" extra.
     */
    private void handlePushData() {
        long tongzhi = AppPrefs.getInstance(this).getLong(Constants.tongzhiDay);
        long now = System.currentTimeMillis();
        // Whole days since the stored prompt time, truncated. 16 days is 1,382,400,000 ms and
        // gives 16, which is over 15. 15 days and 23 hours gives 15 and does not prompt.
        long over_due = (now - tongzhi) / 1000 / 60 / 60 / 24;
        // 首次打开或距上次提示超过 15 天时，再次提示开启通知
        if (tongzhi == 0) {
            // Both branches store the current time before scheduling, so the next 15-day window
            // counts from this launch even if permission is never granted.
            AppPrefs.getInstance(this).putLong(Constants.tongzhiDay, System.currentTimeMillis());
            scheduleNotificationPrompt();
        } else if (over_due > 15) {
            AppPrefs.getInstance(this).putLong(Constants.tongzhiDay, System.currentTimeMillis());
            scheduleNotificationPrompt();
        }
        // The extra holds a push message as JSON; a missing or empty extra skips the replay.
        String intent_string = getIntent().getStringExtra("pushdata");
        if (!TextUtils.isEmpty(intent_string)) {
            Log.i("pushdata", intent_string);
            try {
                JSONObject json = new JSONObject(intent_string);
                UMessage msg = new UMessage(json);
                // after_open picks the handler: go_url, go_activity and go_custom each have their
                // own, and any other value only launches the app. A null after_open throws here
                // and is logged by the generic catch, as is any handler failure.
                if (msg.after_open.equals("go_url")) {
                    PushHelper.notificationClickHandler.openUrl(getBaseContext(), msg);
                } else if (msg.after_open.equals("go_activity")) {
                    PushHelper.notificationClickHandler.openActivity(getBaseContext(), msg);
                } else if (msg.after_open.equals("go_custom")) {
                    PushHelper.notificationClickHandler.dealWithCustomAction(getBaseContext(), msg);
                } else {
                    PushHelper.notificationClickHandler.launchApp(getBaseContext(), msg);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the screen still opens.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 延迟 3 秒检查通知权限，未开启时弹出开启通知的提示框。
     */
    private void scheduleNotificationPrompt() {
        // Handler() binds to the looper of the calling thread, here the UI thread during setup, so
        // the dialog is created on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("pushstate", "initNotification");
                //通知未开启时提示
                if (!PushAgent.getInstance(getApplication()).isNotificationEnabled()) {
                    AuthorityDialog dialog = new AuthorityDialog("通知提醒如考试通知、开课通知、学习提醒等", HomeActivity.this, "tongzhi");
                    dialog.show();
                }
            }
        }, 3000);

    }

    /**
     * Titles from HomeTabs fix the tab count. Fragment i, title i and tab i share an index, and
     * createTabView and updateTabIcons rely on that index to read the icon arrays.
     * createFragments() is called on each pass, and only element i of each result is kept.
     */
    private void initTabs() {
        String[] titles = HomeTabs.getTabTitles();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(HomeTabs.createFragments()[i]);
            tabTitles.add(titles[i]);
            tbHome.addTab(tbHome.newTab().setText(titles[i]).setCustomView(createTabView(i)));
        }
    }

    /**
     * Inflates one tab's icon and label. Only position 0 starts in the selected style because the
     * first tab is the one selected at start; later changes go through updateTabIcons.
     */
    private View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.footer_tabs, null);
        ((TextView) view.findViewById(R.id.footer_tv)).setText(HomeTabs.getTabTitles()[position]);
        if (position == 0) {
            ((TextView) view.findViewById(R.id.footer_tv)).setTextColor(Color.BLACK);
            ((ImageView) view.findViewById(R.id.footer_iv)).setImageResource(HomeTabs.getTabIconsSelected()[position]);
        } else {
            ((TextView) view.findViewById(R.id.footer_tv)).setTextColor(Color.GRAY);
            ((ImageView) view.findViewById(R.id.footer_iv)).setImageResource(HomeTabs.getTabIconsNormal()[position]);
        }
        return view;
    }

    /**
     * Restyles every tab, not only the two that changed, by comparing each index with the selected
     * position. The selected tab gets a black label and the selected icon; the others get gray and
     * the normal icon. Every tab must carry a custom view with footer_iv and footer_tv, as
     * createTabView provides.
     */
    private void updateTabIcons() {
        if (tbHome != null) {
            int tabCount = tbHome.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                View view = tbHome.getTabAt(i).getCustomView();
                ImageView icon = view.findViewById(R.id.footer_iv);
                if (i == tbHome.getSelectedTabPosition()) {
                    ((TextView) view.findViewById(R.id.footer_tv)).setTextColor(Color.BLACK);
                    icon.setImageResource(HomeTabs.getTabIconsSelected()[i]);
                } else {
                    ((TextView) view.findViewById(R.id.footer_tv)).setTextColor(Color.GRAY);
                    icon.setImageResource(HomeTabs.getTabIconsNormal()[i]);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The presenter is created before handleTabIntent and the requests below, since every
        // request in this class uses it.
        requester = new ContractPresenter(this);
        // Applies a tab requested by the launching intent; later intents arrive through
        // onNewIntent.
        handleTabIntent(getIntent());
        startErrorUploadService();
        // When no liked-project list is stored, a one-item default with id 1002001 is saved as a
        // Gson JSON array. The same id is then sent to the server with the stored token as
        // Authorization.
        if (TextUtils.isEmpty(AppPrefs.getInstance(this).getString(Constants.like_list))) {
            UserDataBean.PListBean pListBean = new UserDataBean.PListBean();
            List<UserDataBean.PListBean> dataList = new ArrayList<>();
            pListBean.setId(1002001);
            pListBean.setName("法律资格考试");
            dataList.add(pListBean);
            Gson gson = new Gson();
            String listJson = gson.toJson(dataList);
            AppPrefs.getInstance(this).putString("like_list", listJson);
            String token = AppPrefs.getInstance(this).getString("token");
            Map<String, Object> headers = new HashMap<>();
            headers.put("Authorization", token);
            Map<String, Object> params = new HashMap<>();
            params.put("like_pid", 1002001);
            if (requester != null) {
                requester.likeProject(headers, params);
            }
        }
        // Pop-up information, an update check and the settings list are requested here;
        // handleResponse has branches for HomePopBean, UpdateBean and SettingInfoBean.
        requester.getPopUpInfo(returnToken(this));
        AppInfoPresenter infoPresenter = new AppInfoPresenter(this);
        infoPresenter.checkUpdate();
        infoPresenter.loadSettings(returnToken(this));
    }

    /**
     * 启动异常记录上传服务
     */
    public void startErrorUploadService() {
        // Runs on every initData call; starting a service that is already running delivers another
        // start request rather than creating a second instance.
        Intent intent = new Intent(HomeActivity.this, UploadErrorRecordsService.class);
        startService(intent);
        Log.d("ApiRequestManager", "启动异常记录上传服务");
    }

    /**
     * tab 为 1~5 时选中对应的底部标签（下标 0~4）；tab 为 3 时另外读取 type
     *
     * @param intent
     */
    private void handleTabIntent(Intent intent) {
        // A missing extra reads as 0, and 0 or anything above 5 leaves the current tab alone. For
        // example, tab=3 stores type and selects index 2. Selecting a tab fires the listener that
        // moves the pager.
        int tab = intent.getIntExtra("tab", 0);
        if (tab == 3) {
            try {
                // If getExtras() is null, the exception is logged and type keeps its old value; a
                // missing key sets type to null.
                type = intent.getExtras().getString("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tab == 1) {
            tbHome.selectTab(tbHome.getTabAt(0));
        } else if (tab == 2) {
            tbHome.selectTab(tbHome.getTabAt(1));
        } else if (tab == 3) {
            tbHome.selectTab(tbHome.getTabAt(2));
        } else if (tab == 4) {
            tbHome.selectTab(tbHome.getTabAt(3));
        } else if (tab == 5) {
            tbHome.selectTab(tbHome.getTabAt(4));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent only re-applies the tab choice.
        super.onNewIntent(intent);
        handleTabIntent(intent);
    }

    /**
     * Branches on the runtime class of the result and ignores any other type. In every branch, a
     * code of 0 marks success.
     */
    public void handleResponse(Object response) {
        if (response instanceof UpdateBean) {
            UpdateBean updateInfo = (UpdateBean) response;
            UpdateBean.InfoBean data = updateInfo.getData();
            if (updateInfo.getCode() == 0 && data != null) {
                UpdateManager.getInstance().checkUpdate(this, data, true);
            }
        } else if (response instanceof HomePopBean) {
            HomePopBean homePopBean = (HomePopBean) response;
            if (homePopBean.getCode() == 0 && homePopBean.getData() != null && homePopBean.getData().show) {
                new HomePopWindow(this, homePopBean).showAsDropDown(this.getWindow().getDecorView());
            }
        } else if (response instanceof ContractBean) {
            ContractBean signBean = (ContractBean) response;
            if (signBean.getCode() == 0) {
                List<ContractBean.DataList> list = signBean.getData().getList();
                if (list != null && list.size() > 0) {
                    // Counts rows in state 1 (wait) and state 5 (sign) and skips other states.
                    // userName and phone take the last non-empty value from any counted row, and
                    // sign_url takes the last non-empty value from state-5 rows. For example,
                    // states 1, 5, 1 give wait=2 and sign=1, so showRatifyDialog shows the
                    // in-progress view.
                    int wait = 0;
                    int sign = 0;
                    String userName = "";
                    String phone = "";
                    String sign_url = "";
                    for (int i = 0; i < list.size(); i++) {
                        String user_name = list.get(i).getUser_name();
                        String user_phone = list.get(i).getUser_phone();
                        String url = list.get(i).getSign_url();
                        if (list.get(i).getSign_state() == 1) {
                            wait++;
                            if (user_name != null && user_name.length() > 0) {
                                userName = list.get(i).getUser_name();
                            }
                            if (user_phone != null && user_phone.length() > 0) {
                                phone = list.get(i).getUser_phone();
                            }
                        } else if (list.get(i).getSign_state() == 5) {
                            sign++;
                            if (user_name != null && user_name.length() > 0) {
                                userName = list.get(i).getUser_name();
                            }
                            if (user_phone != null && user_phone.length() > 0) {
                                phone = list.get(i).getUser_phone();
                            }
                            if (url != null && url.length() > 0) {
                                sign_url = list.get(i).getSign_url();
                            }
                        }
                    }

                    // Any pending or in-progress contract replaces the current signing dialog.
                    // Otherwise the invoice-prompt check runs next, as it also does for an empty
                    // list or a non-zero code, so one status result never raises both prompts.
                    if (wait > 0 || sign > 0) {
                        dismissAccordDialog();
                        showRatifyDialog(wait, userName, phone, sign, sign_url);
                    } else {
                        dismissAccordDialog();
                        requestContracts();
                    }
                } else {
                    requestContracts();
                }
            } else {
                requestContracts();
            }
        } else if (response instanceof ContractSignUrlBean) {
            // Ends the loading indicator that the sign button started on the dialog.
            dismissLoading1();
            ContractSignUrlBean signUrlBean = (ContractSignUrlBean) response;
            if (signUrlBean.getCode() == 0) {
                // On success the returned URL opens in SigningH5Activity; otherwise the signing
                // dialog switches to its failure view with the server message.
                String url = signUrlBean.getData();
                Intent intent = new Intent(this, SigningH5Activity.class);
                intent.putExtra("url", url);
                this.startActivity(intent);
            } else {
                showRequestFailed(signUrlBean.getMsg());
            }
        } else if (response instanceof SettingInfoBean) {
            SettingInfoBean infoBean = (SettingInfoBean) response;
            List<SettingInfoBean.Datas> data = infoBean.getData();
            if (infoBean.getCode() == 0 && data != null) {
                for (int i = 0; i < infoBean.getData().size(); i++) {
                    SettingInfoBean.Datas datas = infoBean.getData().get(i);
                    // An entry is used only when its id and comment text both match (id 1 is the
                    // customer-service line, id 2 the complaints line) and its status is 1. The
                    // value goes both to prefs and to the static Constants field read by the dial
                    // actions.
                    if (datas.getId() == 1 && datas.getComment().equals("客服电话")) {
                        if (datas.getStatus() == 1) {
                            AppPrefs.getInstance(this).putString(Constants.fourphone, datas.getValue());
                            Constants.PHONE = datas.getValue();
                        }
                    } else if (datas.getId() == 2 && datas.getComment().equals("投诉电话")) {
                        if (datas.getStatus() == 1) {
                            AppPrefs.getInstance(this).putString(Constants.tsphone, datas.getValue());
                            Constants.PHONETS = datas.getValue();
                        }
                    }
                }
            }

        } else if (response instanceof GetInvoicePopBean) {
            GetInvoicePopBean getInvoicePopBean = (GetInvoicePopBean) response;
            if (getInvoicePopBean.getCode() == 0) {
                // A true flag means the server asks for the invoice prompt.
                if (getInvoicePopBean.isData()) {
                    showInvoiceDialog();
                }
            }
        }
    }

    /**
     * Starts the contract check by the stored phone number, using the saved token.
     */
    public void requestContractStatus() {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("user_phone", AppPrefs.getInstance(this).getString(Constants.userphone));
        requester.getSignState(returnToken(this), stringObjectHashMap);
    }

    /**
     * Requests the invoice-prompt flag; handleResponse calls it whenever no contract needs
     * attention.
     */
    public void requestContracts() {
        requester.checkInvoiceIntent(returnToken(this));
    }

    // 向服务器提交发票弹窗确认意图（sure=true同意，false拒绝）
    public void postInvoiceStatus(boolean sure) {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("status", sure ? 1 : 2);
        requester.updateInvoiceIntent(returnToken(this), stringObjectHashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the signing page or any other screen re-checks
        // contracts and can show the dialog again.
        requestContractStatus();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("UPush-PushHelper", "onResume");
                PushHelper.writeTokenIfReady();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator still attached to the signing dialog.
        dismissLoading1();
        // Static fields are cleared only while they still refer to this instance, so a newer
        // HomeActivity that already registered itself keeps its reference.
        if (Constants.Activity == this) {
            Constants.Activity = null;
        }
        if (ConfigUtil.activity == this) {
            ConfigUtil.activity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and asks for confirmation; only the positive button
        // finishes the activity. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //确认退出
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.wenxintishi)
                    .setMessage(R.string.sftcyy_)
                    .setPositiveButton(R.string.sure, (di, which) -> {
                        finish();
                    })
                    .setNegativeButton(R.string.quxiao, null)
                    .create();
            // Button colors are set once the dialog shows, because AlertDialog builds its buttons
            // on first show and getButton returns null before that.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.lan));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getResources().getColor(R.color.textgray));
                }
            });
            dialog.show();
            return true;
        }
        Log.e("tag", "onKeyDown: ");
        return super.onKeyDown(keyCode, event);
    }


    /**
     * toSign is the number of contracts to sign and inProgress the number being signed. Any
     * in-progress contract switches the dialog to the progress view instead of the signing form.
     */
    public void showRatifyDialog(int toSign, String userName, String phone, int inProgress, String sign_url) {
        // Each call inflates a fresh layout and dialog and overwrites the view fields, so callers
        // dismiss the previous dialog first, as handleResponse does.
        View contentView = View.inflate(this, R.layout.pop_ratify_an_accord, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(contentView);
        // Not cancelable: it closes only through dismissAccordDialog, which the refresh image or a
        // new status result reaches.
        builder.setCancelable(false);
        accordDialog = builder.create();
        actionButton = contentView.findViewById(R.id.guanbi);
        refreshButton = contentView.findViewById(R.id.pop_btn_refresh);
        nameLayout = contentView.findViewById(R.id.pop_naneRl);
        passwordLayout = contentView.findViewById(R.id.pop_pswdRl);
        succeedLayout = contentView.findViewById(R.id.pop_succeed_Rl);
        failLayout = contentView.findViewById(R.id.pop_fall_Rl);
        titleText = contentView.findViewById(R.id.pop_text);
        ImageView imgBtn = contentView.findViewById(R.id.pop_imgBtn);
        ImageView eliminate_img = contentView.findViewById(R.id.pop_eliminate_img);
        ImageView sf_eliminate = contentView.findViewById(R.id.pop_sf_eliminate);
        TextView fallText = contentView.findViewById(R.id.pop_fall_text);
        tipText1 = contentView.findViewById(R.id.tv_ratify_an_accord_tip1);
        tipText2 = contentView.findViewById(R.id.tv_ratify_an_accord_tip2);
        tipText3 = contentView.findViewById(R.id.tv_ratify_an_accord_tip3);
        EditText nameEd = contentView.findViewById(R.id.pop_name_ed);
        EditText phoneEd = contentView.findViewById(R.id.pop_ed);
        // The form starts with all three tips shown and the refresh button hidden;
        // showSigningError flips these for the in-progress view.
        tipText1.setVisibility(View.VISIBLE);
        tipText2.setVisibility(View.VISIBLE);
        tipText3.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        tipText = contentView.findViewById(R.id.tv_pop_accord_tip);
        succeedText = contentView.findViewById(R.id.pop_succeed_text);
        titleText.setText("签署协议");
        nameEd.setText(userName);
        phoneEd.setText(phone);
        // "请拨打" is three characters, so spans from index 3 to the end cover only the phone number;
        // an 11-digit number spans 3 to 14.
        SpannableStringBuilder style = new SpannableStringBuilder("请拨打" + Constants.PHONE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.databule)), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        fallText.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new DialSpan(), 3, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fallText.setText(style);
        fallText.setHighlightColor(ContextCompat.getColor(this, R.color.white));
        // The clear icon shows only while the name field has focus.
        nameEd.setOnFocusChangeListener((v, hasFocus) -> HomeActivity.this.toggleEliminate(eliminate_img, v, hasFocus));
        // The top image works as a refresh: it re-requests status and closes this dialog.
        imgBtn.setOnClickListener(v -> HomeActivity.this.onRefreshClicked(v));
        // For example, toSign=2, inProgress=1 gives "您还有2份协议需要签署和1份协议正在签署中", and
        // toSign=0, inProgress=1 gives "您还有1份正在签署中".
        if (inProgress > 0) {
            SpannableStringBuilder spf = new SpannableStringBuilder();
            spf.append("您还有");
            if (toSign > 0) {
                spf.append(toSign + "份协议需要签署");
            }
            if (inProgress > 0) {
                if (toSign > 0) {
                    spf.append("和" + inProgress + "份协议正在签署中");
                } else {
                    spf.append(inProgress + "份正在签署中");
                }
            }
            // The in-progress view wins whenever inProgress is positive, even when toSign is
            // positive too. Its button opens the sign_url collected from state-5 rows.
            showSigningError(spf.toString(), sign_url);
        } else {
            // Form view: the button submits the edited name to obtain a signing URL.
            actionButton.setText("去签署");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NONE shows a toast, MOBILE or WIFI proceeds, and any other state value does
                    // nothing.
                    int state = NetworkUtil.getNetworkState(HomeActivity.this);
                    Log.e("TAG", "onViewClicked: ==-=-=" + state);
                    if (state == NetworkUtil.NETWORK_NONE) {
                        ToastHelper.showToast(HomeActivity.this, "网络不可用，请检查网络");
                    } else if (state == NetworkUtil.NETWORK_MOBILE || state == NetworkUtil.NETWORK_WIFI) {
                        // Names shorter than two characters are rejected. For user_phone, the
                        // phone argument from the contract list is sent, not the text of phoneEd.
                        if (nameEd.getText().toString().length() < 2) {
                            Toast.makeText(HomeActivity.this, "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, Object> stringObjectHashMap = new HashMap<>();
                            stringObjectHashMap.put("user_name", nameEd.getText().toString());
                            stringObjectHashMap.put("user_phone", phone);
                            // The indicator sits on the dialog's window and is dismissed when the
                            // ContractSignUrlBean result arrives or in onDestroy.
                            showLoading1(accordDialog.getWindow().getDecorView());
                            requester.requestSignUrl(returnToken(HomeActivity.this), stringObjectHashMap);
                        }
                    }
                }
            });
        }
        // Window placement runs only on first show: bottom gravity, zero decor padding, full width
        // with wrap-content height, and the pop_shop_anim animations.
        if (!accordDialog.isShowing()) {
            accordDialog.show();
            Window window = accordDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            accordDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            accordDialog.getWindow().setBackgroundDrawable(null);
        }
        // Runs on every call and comes after the white and null backgrounds above, so the window
        // ends up transparent and only the layout's own background shows.
        Objects.requireNonNull(accordDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    private static void toggleEliminate(ImageView eliminate_img, View v, boolean hasFocus) {
        if (hasFocus) {
            eliminate_img.setVisibility(View.VISIBLE);
        } else {
            eliminate_img.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is dismissed whatever the network state. When online, the new status result
     * rebuilds it if contracts are still pending.
     */
    private void onRefreshClicked(View view) {
        int state = NetworkUtil.getNetworkState(HomeActivity.this);
        Log.e("TAG", "onViewClicked: ==-=-=" + state);
        if (state == NetworkUtil.NETWORK_NONE) {
            ToastHelper.showToast(HomeActivity.this, "网络不可用，请检查网络");
        } else if (state == NetworkUtil.NETWORK_MOBILE || state == NetworkUtil.NETWORK_WIFI) {
            requestContractStatus();
        }
        dismissAccordDialog();
    }

    /**
     * 显示发票确认弹窗（已在显示时不重复弹出）
     */
    public void showInvoiceDialog() {
        if (invoiceDialog != null && invoiceDialog.isShowing()) {
            return;
        }
        View contentView = View.inflate(this, R.layout.pop_invoice_diaglog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(contentView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // Stored so the guard above can see the live dialog; the click handlers use the local
        // instance.
        invoiceDialog = dialog;
        TextView yesBtn = contentView.findViewById(R.id.tv_pop_diaglog_yes);
        TextView noBtn = contentView.findViewById(R.id.tv_pop_diaglog_no);
        TextView title = contentView.findViewById(R.id.tv_pop_diaglog_title);

        yesBtn.setOnClickListener(view -> onInvoiceConfirmed(dialog, view));

        noBtn.setOnClickListener(view -> onInvoiceCancelled(dialog, view));

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 发票弹窗同意处理：跳转待开发票页面，并上报同意状态
     * @param dialog 发票弹窗
     * @param view 点击的按钮
     */
    private void onInvoiceConfirmed(AlertDialog dialog, View view) {
        Intent intent = new Intent(this, PendingInvoiceActivity.class);
        startActivity(intent);
        postInvoiceStatus(true);
        dialog.dismiss();
    }

    /**
     * 发票弹窗拒绝处理：上报拒绝状态，关闭弹窗
     * @param dialog 发票弹窗
     * @param view 点击的按钮
     */
    private void onInvoiceCancelled(AlertDialog dialog, View view) {
        postInvoiceStatus(false);
        dialog.dismiss();
    }

    /**
     * 切换为签署中状态：显示提示文字，提供查看合同进度与刷新按钮
     *
     * @param errorHint
     * @param sign_url
     */
    public void showSigningError(String errorHint, String sign_url) {
        // Changes the current signing dialog in place. It hides the form, the failure layout and
        // tips 1 and 3, then shows the success layout with errorHint and the refresh button. It
        // also replaces the listeners of both buttons.
        nameLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        succeedLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        tipText1.setVisibility(View.GONE);
        tipText3.setVisibility(View.GONE);
        tipText2.setVisibility(View.VISIBLE);
        tipText2.setText("提示错误或长时间签署不成功请联系学管师");
        succeedText.setText(errorHint);
        refreshButton.setVisibility(View.VISIBLE);
        actionButton.setText("查看合同进度");
        // Opens sign_url in SigningH5Activity. sign_url is empty when no state-5 row carried a
        // URL.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = NetworkUtil.getNetworkState(HomeActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + state);
                if (state == NetworkUtil.NETWORK_NONE) {
                    ToastHelper.showToast(HomeActivity.this, "网络不可用，请检查网络");
                } else if (state == NetworkUtil.NETWORK_MOBILE || state == NetworkUtil.NETWORK_WIFI) {
                    Log.e("TAG", "onClick: 111111111");
                    Intent intent = new Intent(HomeActivity.this, SigningH5Activity.class);
                    intent.putExtra("url", sign_url);
                    HomeActivity.this.startActivity(intent);
                }

            }
        });
        // Re-requests status without closing this dialog; a result with pending contracts
        // dismisses it and builds a new one.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = NetworkUtil.getNetworkState(HomeActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + state);
                if (state == NetworkUtil.NETWORK_NONE) {
                    ToastHelper.showToast(HomeActivity.this, "网络不可用，请检查网络");
                } else if (state == NetworkUtil.NETWORK_MOBILE || state == NetworkUtil.NETWORK_WIFI) {
                    Log.e("TAG", "onClick: 22222222222");
                    HomeActivity.this.requestContractStatus();
                }

            }
        });
    }

    /**
     * Shown after a failed sign-URL request. It hides every other section and all tips, puts
     * errorHint in tipText, and turns the action button into a dialer for Constants.PHONE as read
     * at tap time.
     */
    public void showRequestFailed(String errorHint) {
        succeedLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        tipText1.setVisibility(View.GONE);
        tipText2.setVisibility(View.GONE);
        tipText3.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        titleText.setText("请求失败");
        actionButton.setText("拨打电话联系客服");
        tipText.setText(errorHint);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);//android.intent.action.DIAL
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                HomeActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * Acts only while page 2 is current and its fragment is a CLHomeFragment; on any other tab the
     * call does nothing.
     */
    public void refreshCLHome() {
        if (vpHome.getCurrentItem() == 2) {
            Fragment dynamicFragment = fragments.get(2);
            if (dynamicFragment instanceof CLHomeFragment) {
                ((CLHomeFragment) dynamicFragment).refreshLiveFragment();
            }
        }
    }

    /**
     * Does nothing before the first dialog is built; the field keeps the dismissed dialog until
     * the next showRatifyDialog call.
     */
    public void dismissAccordDialog() {
        if (accordDialog != null) {
            accordDialog.dismiss();
        }
    }

    public void onMessage(String token) {

    }

    /**
     * Reads Constants.PHONE when tapped, while the visible number was fixed when the dialog text
     * was built.
     */
    private class DialSpan extends ClickableSpan {
        public DialSpan() {

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            HomeActivity.this.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
