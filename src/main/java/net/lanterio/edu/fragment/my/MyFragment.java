/*
 * Runs the user's profile page. Each time the fragment resumes, it reads the nickname, phone,
 * avatar path, email and complaint number from AppPrefs and writes them into the header views. The
 * complaint number also goes into the static Constants.PHONETS, which the dial intent and the
 * contact popup read later. A single switch in onViewClicked handles all sixteen clickable ids.
 * Most cases just open an activity; a few build an intent from the cached profile fields, from the
 * names of local PDF files, or from a tel: URI. The lin_head case forwards whatever
 * refreshUserInfo last read, so those fields must be loaded before that click.
 */
package net.lanterio.edu.fragment.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lanterio.edu.R;
import net.lanterio.edu.network.MyFragmentPresenter;
import net.lanterio.edu.activity.course.CourseRecordActivity;
import net.lanterio.edu.activity.course.download.DownloadCourseActivity;
import net.lanterio.edu.activity.course.jiangyi.JiangYiDetailActivity;
import net.lanterio.edu.activity.my.ContractActivity;
import net.lanterio.edu.activity.my.FeedActivity;
import net.lanterio.edu.activity.my.MyAddressActivity;
import net.lanterio.edu.activity.my.MyNoteListActivity;
import net.lanterio.edu.activity.my.MyTeacherActivity;
import net.lanterio.edu.activity.my.OnlineAnswerActivity;
import net.lanterio.edu.activity.my.OrderActivity;
import net.lanterio.edu.activity.my.SettingtsActivity;
import net.lanterio.edu.activity.my.UpdateInfoActivity;
import net.lanterio.edu.activity.my.invoice.PendingInvoiceActivity;
import net.lanterio.edu.activity.zxing.activity.CaptureActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.JiangYiBean;
import net.lanterio.edu.bean.course.JiangYiBean.DetailBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.PhoneDialer;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.GlideImageLoader;
import net.lanterio.edu.view.AuthorityDialog;

public class MyFragment extends BaseFragment {

    private int newsType;
    private MyFragmentPresenter presenter;
    private String argParam1;
    private String argParam2;
    @BindView(R.id.iv_my_head)
    ImageView head;
    @BindView(R.id.tv_my_name)
    TextView name;
    /**
     * The nickname, userPhone, stuFile and stuEmail fields cache the latest AppPrefs values.
     * refreshUserInfo overwrites them, and the lin_head click forwards them to UpdateInfoActivity.
     */
    private String nickname;
    private String userPhone;
    private String stuFile;
    private String stuEmail;
    @BindView(R.id.tv_my_tousu)
    TextView tvMyTousu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional, so both params stay null when the fragment is created without a
        // Bundle.
        if (getArguments() != null) {
            argParam1 = getArguments().getString("param1");
            argParam2 = getArguments().getString("param2");
        }
    }

    @Override

    public void onResume() {
        super.onResume();
        // Re-reads the stored profile on every resume, so values written to AppPrefs while another
        // screen was open appear on return.
        refreshUserInfo();

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        presenter = new MyFragmentPresenter(this);
    }

    /**
     * Copies the stored profile into the header. The name is masked when it looks like a phone
     * number, and the avatar is loaded through Glide.
     */
    public void refreshUserInfo() {
        String tsphone = AppPrefs.getInstance(getContext()).getString(Constants.tsphone);
        // The static Constants.PHONETS and the label change only when a number is stored;
        // otherwise both keep their previous values.
        if (tsphone.length() > 0) {
            Constants.PHONETS = tsphone;
            tvMyTousu.setText("投诉电话:" + Constants.PHONETS);
        }
        nickname = AppPrefs.getInstance(getContext()).getString(Constants.nickname);
        userPhone = AppPrefs.getInstance(getContext()).getString(Constants.userphone);
        stuFile = AppPrefs.getInstance(getContext()).getString(Constants.stu_file);
        stuEmail = AppPrefs.getInstance(getContext()).getString(Constants.stu_email);

        if (!TextUtils.isEmpty(nickname)) {
            // An 11-digit numeric nickname is masked as a phone number. For example, "13812345678"
            // keeps substring(0,3) = "138" and substring(7,11) = "5678", giving "138****5678". Any
            // other nickname is shown as is.
            if (isNumeric(nickname) && nickname.length() == 11) {
                name.setText(nickname.substring(0, 3) + "****" + nickname.substring(7, 11));
            } else {
                name.setText(nickname);
            }
        } else if (!TextUtils.isEmpty(userPhone)) {
            name.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11));
        }
        // Only null is skipped, so an empty path is still passed to the loader.
        if (stuFile != null) {
            GlideImageLoader.loadCenterCropImage(getContext(), stuFile, head);
        }


    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_my;
    }

    @OnClick({R.id.tv_my_tousu, R.id.lin_head, R.id.ll_my_download, R.id.lin_my_contarct, R.id.lin_my_fapiao,
            R.id.ll_my_note, R.id.ll_my_listening_recode, R.id.ll_my_file, R.id.scan, R.id.teacher_lin,
            R.id.online_lin, R.id.order_lin, R.id.feed_lin, R.id.address_lin, R.id.relation_lin, R.id.set_lin})
    public void onViewClicked(View view) {
        // This intent variable is reused by the lin_head and ll_my_file cases; the other
        // intent-building cases declare their own.
        Intent intent;
        switch (view.getId()) {
            case R.id.lin_head:
                // Passes the values cached by the last refreshUserInfo, not fresh reads from
                // AppPrefs.
                intent= new Intent(getContext(), UpdateInfoActivity.class);
                intent.putExtra("email", stuEmail);
                intent.putExtra("name", nickname);
                intent.putExtra("file", stuFile);
                intent.putExtra("phone", userPhone);
                startActivity(intent);
                break;
            case R.id.lin_my_contarct:
                goTo(ContractActivity.class);
                break;
            case R.id.lin_my_fapiao:
                goTo(PendingInvoiceActivity.class);
                break;
            case R.id.ll_my_note:
                goTo(MyNoteListActivity.class);
                break;
            case R.id.scan:
                // The scanner opens only when all three permissions are granted. If any one is
                // missing, AuthorityDialog is shown and asked for all three.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    goTo(CaptureActivity.class);
                } else {
                    AuthorityDialog authorityDialog = new AuthorityDialog("扫码登录", getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    authorityDialog.show();
                }


                break;
            case R.id.teacher_lin:
                goTo(MyTeacherActivity.class);
                break;
            case R.id.online_lin:
                Intent intent1 = new Intent(getContext(), OnlineAnswerActivity.class);
                intent1.putExtra("news", newsType);
                startActivity(intent1);
                break;
            case R.id.order_lin:
                goTo(OrderActivity.class);
                break;
            case R.id.feed_lin:
                goTo(FeedActivity.class);
                break;
            case R.id.relation_lin:
                showRelationPopup();
                break;
            case R.id.set_lin:
                goTo(SettingtsActivity.class);
                break;
            case R.id.ll_my_download:
                goTo(DownloadCourseActivity.class);
                break;
            case R.id.address_lin:
                goTo(MyAddressActivity.class);
                break;
            case R.id.ll_my_listening_recode:
                goTo(CourseRecordActivity.class);
                break;
            case R.id.ll_my_file:
                // Builds a handout bean from the files on disk. Num is the file count, and each
                // DetailBean carries only a file name. For example, two PDFs give num 2 and two
                // beans; an empty folder gives num 0 and an empty list.
                JiangYiBean jiangYiBean = new JiangYiBean();
                jiangYiBean.setName("讲义下载");
                String pdfDir = FileUtil.getPdfDir().getAbsolutePath();
                List<String> details = FileUtil.listFileNames(pdfDir);
                jiangYiBean.setNum(details.size());
                List<DetailBean> bean = new ArrayList<>();
                for (int i = 0; i < details.size(); i++) {
                    DetailBean b = new DetailBean();
                    b.setFilename(details.get(i));
                    bean.add(b);
                }
                jiangYiBean.setDetailBeans(bean);
                intent = new Intent(getContext(), JiangYiDetailActivity.class);
                intent.putExtra("list", jiangYiBean);
                // The bean is passed as an extra, flagged with isLocal true.
                intent.putExtra("isLocal", true);
                startActivity(intent);
                break;
            case R.id.tv_my_tousu:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent2 = new Intent();
                //系统默认的action，用来打开默认的电话界面
                intent2.setAction(Intent.ACTION_DIAL);
                //需要拨打的号码
                intent2.setData(Uri.parse("tel:" + Constants.PHONETS));
                startActivity(intent2);
                break;
        }

    }

    /**
     * 判断字符串是否为数字
     */
    public boolean isNumeric(String str) {
        // With matches(), "[0-9]*" must cover the whole string, so "123" passes and "12a" fails.
        // The empty string also passes, which is why callers check isEmpty first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Shows a bottom sheet with the complaint and technical phone numbers and dims the activity
     * window while it is open. Tapping either number dials it.
     */
    private void showRelationPopup() {

        final View popupView = View.inflate(getContext(), R.layout.activity_details_cinema, null);
        //创建popupwindow
        final PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //背景
        pop.setTouchable(true);
        // Being focusable and outside-touchable, with a background drawable set, lets the popup
        // close on a tap outside or on back.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        //获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Overrides the MATCH_PARENT height given to the constructor, so the sheet wraps its
        // content at the bottom of the screen.
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置pop出入动画
        pop.setAnimationStyle(R.style.pop_shop_anim);
        //设置pop显示位置
        pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        TextView tou = popupView.findViewById(R.id.tou);
        TextView jishu = popupView.findViewById(R.id.jishu);
        jishu.setText(Constants.PHONE);
        tou.setText(Constants.PHONETS);
        ImageView ivClose = popupView.findViewById(R.id.iv_details_cinema_close);
        // Restores full opacity on every dismissal path, whether an outside tap, back, or the
        // close icon.
        pop.setOnDismissListener(() -> setWindowAlpha(1.0f));

        ivClose.setOnClickListener(v -> {
            setWindowAlpha(1.0f);
            pop.dismiss();
        });

        tou.setOnClickListener(view -> PhoneDialer.dial(MyFragment.this, Constants.PHONETS));

        jishu.setOnClickListener(view -> PhoneDialer.dial(MyFragment.this, Constants.PHONE));

        // showAtLocation has already run, so the popup normally reports showing and the window
        // drops to 0.8 alpha.
        if (pop.isShowing()) {
            setWindowAlpha(0.8f);
        }
    }

    /**
     * 设置window背景
     * 0.0-1.0
     */
    public void setWindowAlpha(float alpha) {
        // Sets the activity window's alpha, from 0.0 to 1.0. It adds FLAG_DIM_BEHIND on each call
        // and never clears it, and it needs the fragment to be attached to an activity.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }
}
