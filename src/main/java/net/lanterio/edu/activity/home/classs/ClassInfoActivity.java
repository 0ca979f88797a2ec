/*
 * Shows the details of one class passed in through the intent and lets the user send an enrollment
 * request for it. initData reads the ClassList.DataItemBean extra, fills the image carousel and
 * text views, requests the tag list through ClassInfoRequest, and sets up a two-tab pager that the
 * tab clicks in onViewClicked switch between. The commit button opens a bottom dialog. Its submit
 * handler checks the name and phone and passes them, with values stored in AppPrefs, to the same
 * request object. Replies come back through onResponse, which fills two tag text views or reports
 * the submission outcome, while onStart and onStop drive the carousel's auto play.
 */
package net.lanterio.edu.activity.home.classs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lanterio.edu.R;
import net.lanterio.edu.request.ClassInfoRequest;
import net.lanterio.edu.adapter.course.classs.ClassInfoAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.home.classs.ClassList;
import net.lanterio.edu.bean.home.classs.ClassTagBean;
import net.lanterio.edu.bean.my.NewPayBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.GlideImageLoader;
import net.lanterio.edu.view.CustomBanner;
import net.lanterio.edu.view.CustomTouchViewPager;

public class ClassInfoActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.banner_class_top)
    CustomBanner bannerTop;
    @BindView(R.id.tv_class_info_title)
    TextView tv_class_info_title;
    @BindView(R.id.tv_class_info_price)
    TextView tv_class_info_price;
    @BindView(R.id.tv_class_info_content)
    TextView tv_class_info_content;
    @BindView(R.id.tv_class_info_time)
    TextView tv_class_info_time;
    @BindView(R.id.tv_class_info_long)
    TextView tv_class_info_long;
    @BindView(R.id.tv_class_info_type)
    TextView tv_class_info_type;
    @BindView(R.id.tv_class_info_class)
    TextView tv_class_info_class;
    @BindView(R.id.tv_class_info_teacher)
    TextView tv_class_info_teacher;
    @BindView(R.id.vp_class_info)
    CustomTouchViewPager vp_class_info;

    /**
     * Created in initData and used for both the tag-list load and the enrollment submit, so the
     * dialog's submit path relies on initData having run first.
     */
    private ClassInfoRequest presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("班型详情");

    }

    /**
     * Set from the intent data in initData and sent as class_name when the enrollment form is
     * submitted.
     */
    private String className;

    @Override
    protected void initData() {
        presenter = new ClassInfoRequest(this);
        // The intent must carry a ClassList.DataItemBean under "data", which ClassListActivity
        // puts there. Every later read of classInfo depends on it being present.
        ClassList.DataItemBean classInfo = getIntent().getParcelableExtra("data");
        // The carousel field holds image paths separated by commas. For example, "a.jpg,b.jpg"
        // gives two banner images titled banner0 and banner1.
        String[] carouselArray = classInfo.getCarousel().split(",");


        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < carouselArray.length; i++) {
            titles.add("banner" + i);
            images.add(carouselArray[i]);
        }
        // Each banner path is cast to String and loaded with rounded corners through
        // GlideImageLoader.
        bannerTop.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                //加载图片
                GlideImageLoader.loadRoundedImage(context, (String) path, imageView);

            }
        });
        // The titles are placeholders (banner0, banner1, …) and are never seen, because the title
        // view is hidden right after start().
        bannerTop.setBannerTitles(titles);
        bannerTop.setImages(images);
        //设置轮播样式（可以理解为选择样式）
        bannerTop.setBannerStyle(4);
        bannerTop.setIndicatorGravity(6);
        //设置是否为自动轮播
        bannerTop.setAutoPlay(true);
        bannerTop.setScrollable(true);
        //设置轮播图片间隔时间
        bannerTop.setDelayTime(3000);
        bannerTop.start();
        //这是自己项目设置mbanner的样式
        bannerTop.setTitleViewVisibility(View.GONE);
        // Posted so the width is read after layout, since before that getWidth() returns 0. The
        // height is width / 1.92, truncated: a width of 1080 px gives 562 px (1080 / 1.92 =
        // 562.5).
        bannerTop.post(new Runnable() {
            @Override
            public void run() {
                int mWidth = bannerTop.getWidth();
                ViewGroup.LayoutParams lp = bannerTop.getLayoutParams();
                lp.height = (int) (mWidth / 1.92);
                bannerTop.setLayoutParams(lp);
            }
        });

        className = classInfo.getName();
        tv_class_info_title.setText(className);
        // The stored price is divided by 100 before the ￥ sign is prepended.
        tv_class_info_price.setText("￥" + classInfo.getA_price()/100);
        tv_class_info_content.setText(classInfo.getDescs());
        // Comma-separated labels are shown separated by spaces, so "a,b" becomes "a b".
        tv_class_info_type.setText(classInfo.getClass_label().replace(",", " "));
        // Time and duration start as a single space and are filled by onResponse from tag data.
        // With no tags they stay blank.
        tv_class_info_time.setText(" ");
        tv_class_info_long.setText(" ");
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", classInfo.getId());
        // Sends this class's id along with the token from returnToken. The reply is not handled
        // here.
        presenter.loadTagList(returnToken(this), map);

        // The adapter gets both image sets plus the pager itself. Pages 0 and 1 match the class
        // and teacher tabs in onViewClicked.
        ClassInfoAdapter pagerAdapter = new ClassInfoAdapter(this, classInfo.getClass_img(), classInfo.getContent_img(), vp_class_info);
        vp_class_info.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        vp_class_info.setOffscreenPageLimit(2);
        vp_class_info.setCurrentItem(0);
        vp_class_info.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forces a new measure and layout after a page change, so the pager can take on
                // the size of the newly selected page.
                vp_class_info.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showMessage(String message) {
        ToastHelper.showToast(this, message);
    }

    /**
     * The back view closes the activity. Each tab moves the selected-tab background onto itself,
     * clears the other and switches the pager to page 0 or 1. Commit opens the enrollment dialog.
     */
    @OnClick({R.id.im_back, R.id.tv_class_info_class, R.id.tv_class_info_teacher, R.id.tv_class_info_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_class_info_class:
                tv_class_info_class.setBackgroundResource(R.drawable.bg_class_info_tab_select);
                tv_class_info_teacher.setBackground(null);
                vp_class_info.setCurrentItem(0);
                break;
            case R.id.tv_class_info_teacher:
                tv_class_info_class.setBackground(null);
                tv_class_info_teacher.setBackgroundResource(R.drawable.bg_class_info_tab_select);
                vp_class_info.setCurrentItem(1);
                break;
            case R.id.tv_class_info_commit:
                //提交申请
                showEnrollDialog();
                break;
        }
    }

    /**
     * Holds the most recently built enrollment dialog so dismissDialog and onResponse can close
     * it. It stays null until commit is first clicked, which is why onResponse checks it.
     */
    private AlertDialog enrollDialog;

    /**
     * Builds a new dialog from pop_class_info_in on each call and stores it in enrollDialog. Since
     * it is not cancelable, it closes only through the close icon or a successful response.
     */
    public void showEnrollDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_class_info_in, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);

        enrollDialog = builder.create();

        Button enrollBt = view.findViewById(R.id.bt_pop_class_info_submit);
        ImageView enrollClose = view.findViewById(R.id.iv_pop_class_info_close);
        ImageView nameImageView = view.findViewById(R.id.iv_pop_class_info_eliminate);
        ImageView phoneImageView = view.findViewById(R.id.iv_pop_class_info_phone_eliminate);
        EditText nameEdit = view.findViewById(R.id.et_pop_class_info_name);
        EditText phoneEdit = view.findViewById(R.id.et_pop_class_info_phone);

        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        // Caps the phone field at 11 characters. Together with the length check on submit, only
        // entries of exactly 11 characters get through.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        //设置键盘输入类型
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        // Each clear icon is visible only while its own field has focus.
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            updateNameClearVisibility(nameImageView, v, hasFocus);
        });
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            updatePhoneClearVisibility(phoneImageView, v, hasFocus);
        });

        enrollClose.setOnClickListener(this::dismissDialog);
        enrollBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the mobile and Wi-Fi states go on to validation. NETWORK_NONE shows a
                // toast, and any other state does nothing.
                int state = NetworkUtil.getNetworkState(ClassInfoActivity.this);
                Log.e("TAG", "onViewClicked: ==-=-=" + state);
                if (state == NetworkUtil.NETWORK_NONE) {

                    ToastHelper.showToast(ClassInfoActivity.this, "网络不可用，请检查网络");

                } else if (state == NetworkUtil.NETWORK_MOBILE || state == NetworkUtil.NETWORK_WIFI) {
                    // A name shorter than 2 characters, such as a single letter, is rejected. The
                    // return keeps the dialog open so the user can correct it.
                    if (nameEdit.getText().toString().length() < 2) {
                        Toast.makeText(ClassInfoActivity.this, "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Because the filter stops input at 11 characters, this passes only exactly
                    // 11. A 10-character entry is rejected.
                    if (phoneEdit.getText().toString().length() < 11) {
                        Toast.makeText(ClassInfoActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // pid and pname are read from AppPrefs under Constants.new_index_pid and
                    // Constants.new_index_name, not taken from this screen.
                    int index_id = AppPrefs.getInstance(ClassInfoActivity.this).getInt(Constants.new_index_pid);
                    String name = AppPrefs.getInstance(ClassInfoActivity.this).getString(Constants.new_index_name);

                    Map<String, Object> map = new HashMap<>();
                    map.put("pid", index_id);
                    map.put("pname", name);
                    map.put("class_name", className);
                    map.put("name", nameEdit.getText().toString());
                    map.put("phone", phoneEdit.getText().toString());

                    // The dialog stays open after sending. onResponse closes it only when the
                    // reply's code is 0.
                    presenter.submitApplication(returnToken(ClassInfoActivity.this), map);
                }
            }
        });
        // After show(), the window is anchored to the bottom, spans the full width with content
        // height, and loses the decor view's padding.
        if (!enrollDialog.isShowing()) {
            enrollDialog.show();
            Window window = enrollDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            enrollDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            enrollDialog.getWindow().setBackgroundDrawable(null);
        }
        //获取window对象
        Window window = enrollDialog.getWindow();

        // Runs whether or not the block above ran, so the window always ends with a transparent
        // background. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
    }

    //更新清除按钮的显示
    private static void updateNameClearVisibility(ImageView clearIv, View focusedView, boolean hasFocus) {
        if (hasFocus) {
            clearIv.setVisibility(View.VISIBLE);
        } else {
            clearIv.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same rule as the name field: the phone clear icon shows while the field has
     * focus and hides when it loses focus.
     */
    private static void updatePhoneClearVisibility(ImageView clearIv, View focusedView, boolean hasFocus) {
        if (hasFocus) {
            clearIv.setVisibility(View.VISIBLE);
        } else {
            clearIv.setVisibility(View.GONE);
        }
    }

    /**
     * Bound as the close icon's click listener. enrollDialog is set here, because showEnrollDialog
     * assigns it before wiring this listener.
     */
    private void dismissDialog(View v) {
        enrollDialog.dismiss();
    }

    /**
     * Branches on the runtime type of the reply. A NewPayBean with code 0 closes the dialog if it
     * is showing and toasts success, and any other code toasts failure. A ClassTagBean fills
     * tv_class_info_long from the first entry's desc and tv_class_info_time from the second. With
     * one entry only the first view is set, and with none both keep the blank set in initData.
     * Other types are ignored.
     */
    public void onResponse(Object responseData) {
        if (responseData instanceof NewPayBean) {
            NewPayBean payBean = (NewPayBean) responseData;
            if (payBean.getCode() == 0) {
                if (enrollDialog != null && enrollDialog.isShowing())
                    enrollDialog.dismiss();
                ToastHelper.showToast(ClassInfoActivity.this, "提交成功");
            } else {
                ToastHelper.showToast(ClassInfoActivity.this, "提交失败");
            }
        } else if (responseData instanceof ClassTagBean) {
            ClassTagBean bean = (ClassTagBean) responseData;
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                if (bean.getData().size() >= 1) {
                    ClassTagBean.DataBean tagDetail = bean.getData().get(0);
                    tv_class_info_long.setText(tagDetail.getDesc());
                }

                if (bean.getData().size() >= 2) {
                    ClassTagBean.DataBean tagDetail = bean.getData().get(1);
                    tv_class_info_time.setText(tagDetail.getDesc());
                }
            }
        }
    }

    /**
     * Auto play starts here and stops in onStop, so the carousel cycles only while the activity is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        bannerTop.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        bannerTop.stopAutoPlay();
    }

}
