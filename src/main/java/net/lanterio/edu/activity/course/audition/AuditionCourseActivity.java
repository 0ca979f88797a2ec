/*
 * Shows the trial lessons for one project as swipeable pages under a row of tabs, or shows an
 * empty or error panel instead. initData reads the project id from the intent and asks
 * AuditionPresenter to load the lesson groups. onIndexLoaded turns a successful result into one
 * tab and one AuditionIndexCourseFragment per group. showNoAudition and showError each switch to
 * the shared null panel, but with different texts and buttons. Tab clicks move the pager, restyle
 * the tabs and centre the clicked tab in its scroll strip; the null panel holds a tappable phone
 * number and a retry button that repeats the load.
 */
package net.lanterio.edu.activity.course.audition;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter2.AuditionPresenter;
import net.lanterio.edu.adapter.course.course.AuditionIndexCoursePagerAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.IndexAuditionBean;
import net.lanterio.edu.fragment.course.audition.AuditionIndexCourseFragment;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;

/**
 * The type Audition course activity.
 */
public class AuditionCourseActivity extends BaseActivity {

    //top_nav
    private int indexPid;
    private String indexPname;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    //arr_tab
    @BindView(R.id.ll_course_audition_tab)
    LinearLayout llCourseAuditionTab;
    @BindView(R.id.course_audition_rl)
    LinearLayout courseAuditionRl;
    @BindView(R.id.hsv_course_audition_tab)
    HorizontalScrollView hsv_course_audition_tab;

    //data
    @BindView(R.id.vp_audition)
    ViewPager vp_audition;

    //null_data
    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;
    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;
    @BindView(R.id.course_audition_null_texta)
    TextView courseAuditionNullTexta;
    @BindView(R.id.course_audition_null_textb)
    TextView courseAuditionNullTextb;
    @BindView(R.id.course_audition_null_textc)
    TextView courseAuditionNullTextc;
    @BindView(R.id.tv_audition_course_retry)
    TextView trialRetry;

    /**
     * Created in initData; loadAuditionIndex dereferences it, so it relies on initData having run
     * first.
     */
    private AuditionPresenter presenter;

    @Override
    protected void initView() {
        toolbarTitle.setText("试听课");
        // Built once here; showNoAudition and showError later only toggle the visibility of this
        // text.
        showPhoneTip();
    }

    @Override
    protected void initData() {

        // Defaults to 0 when the intent carries no indexPid; that 0 is then sent as pid and passed
        // to every page fragment.
        indexPid = getIntent().getIntExtra("indexPid", 0);
        indexPname = getIntent().getStringExtra("indexPname");
        presenter = new AuditionPresenter(this);
        loadAuditionIndex();
    }

    private void loadAuditionIndex() {
        // The request parameters hold only the project id, for example {pid=12}.
        HashMap<String, Object> values = new HashMap<>();
        values.put("pid", indexPid);
        // Saved to preferences as a decimal string before the request is sent, so 12 is stored as
        // "12".
        AppPrefs.getInstance(this).putString(Constants.trialPid, indexPid + "");
        presenter.loadAuditionInfo(returnToken(this), values);
    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick({R.id.im_back, R.id.tv_audition_course_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_audition_course_retry:
                // Shows the loading indicator before reloading; onIndexLoaded and showError each
                // dismiss it.
                showLoading();
                loadAuditionIndex();
                break;
        }
    }


    /**
     * On index loaded.
     *
     * @param object the object
     */
    public void onIndexLoaded(Object object) {
        // Dismissed first so the indicator closes on every outcome, including a result that is not
        // an IndexAuditionBean, which otherwise does nothing.
        dismissLoading();
        if (object instanceof IndexAuditionBean) {
            IndexAuditionBean indexAuditionBean = (IndexAuditionBean) object;
            // Code 0 counts as success; any other code goes to the error panel with a fixed
            // message.
            if (indexAuditionBean.getCode() == 0) {

                courseAuditionNullRl.setVisibility(View.GONE);
                courseAuditionRl.setVisibility(View.VISIBLE);
                List<IndexAuditionBean.DataBean> data = indexAuditionBean.getData();
                // A null or empty group list leads to showNoAudition.
                if (data != null && data.size() > 0) {
                    if (data.size() > 0) {
                        courseAuditionRl.setVisibility(View.VISIBLE);
                        courseAuditionNullRl.setVisibility(View.GONE);
                        List<Fragment> fragments = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            // Fragment i and tab i come from the same entry, so each tab's
                            // position tag equals its page index; each page gets the project id
                            // and its own group's sid.
                            fragments.add(new AuditionIndexCourseFragment().newInstance(indexPid, data.get(i).getSid()));
                            final View indexView = LayoutInflater.from(this).inflate(R.layout.item_audition_course_index, null, false);
                            llCourseAuditionTab.addView(indexView);
                            TextView tvAuditionIndex = indexView.findViewById(R.id.tv_audition_course_index);
                            tvAuditionIndex.setText(data.get(i).getName());

                            // The click listener below reads this position back to choose the
                            // page.
                            indexView.setTag(i);
                            final View view = indexView.findViewById(R.id.view_audition_course_index);
                            // Only the first tab starts out selected, which matches the
                            // ViewPager's initial page 0.
                            if (i == 0) {
                                indexView.setBackgroundResource(R.drawable.bg_class_info_tab_select);
                                view.setVisibility(View.VISIBLE);
                            } else {
                                indexView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                                view.setVisibility(View.INVISIBLE);

                            }
                            indexView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the tab's own position, for example 2 for the third
                                    // tab, and shows that page.
                                    final Integer tag = (Integer) indexView.getTag();
                                    vp_audition.setCurrentItem(tag);
                                    // Walks every child, giving the selected background and a
                                    // visible indicator to the child whose index equals the tag
                                    // and clearing all the others.
                                    for (int j = 0; j < llCourseAuditionTab.getChildCount(); j++) {
                                        View viewChild = llCourseAuditionTab.getChildAt(j);
                                        View view = viewChild.findViewById(R.id.view_audition_course_index);
                                        if (tag == j) {

                                            viewChild.setBackgroundResource(R.drawable.bg_class_info_tab_select);
                                            view.setVisibility(View.VISIBLE);
                                        } else {
                                            viewChild.setBackgroundColor(ContextCompat.getColor(AuditionCourseActivity.this, R.color.transparent));
                                            view.setVisibility(View.INVISIBLE);
                                        }


                                    }
                                    // Scrolling runs after restyling and is based on the clicked
                                    // tab view.
                                    onTabClicked(v);
                                }
                            });
                        }

                        // The adapter receives the fragments and the group list in the same order.
                        AuditionIndexCoursePagerAdapter adapter = new AuditionIndexCoursePagerAdapter(getSupportFragmentManager(),
                                fragments, data);
                        if (vp_audition != null) {
                            vp_audition.setAdapter(adapter);
                        }
                    } else {
                        showNoAudition();
                    }

                } else {
                    showNoAudition();
                }

            } else {
                showError("error!=0");
            }
        }

    }

    /**
     * On tab clicked.
     *
     * @param view the view
     */
    public void onTabClicked(View view) {

        int scrollX = hsv_course_audition_tab.getScrollX();
        // This is the scroll offset that centres the tab: the tab's left edge, minus half the
        // strip width, plus half the tab's width. For a tab at left 600 with width 200 in a strip
        // 1080 wide, 600 - 540 + 100 = 160, which puts the tab's centre at 700, the strip's centre
        // of 160 + 540.
        int left = view.getLeft() - hsv_course_audition_tab.getWidth() / 2 + view.getWidth() / 2;
        // The scroll view clamps offsets below 0 or past the end, so tabs near either edge scroll
        // only as far as the content allows.
        hsv_course_audition_tab.smoothScrollTo(left, 0);

    }

    /**
     * Show phone tip.
     */
    public void showPhoneTip() {
        // The prefix "或拨打" is three characters long, so the spans below, which start at index 3,
        // cover exactly the phone number.
        String phoneTip = "或拨打" + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(phoneTip);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        spannableStringBuilder.setSpan(colorSpan, 3, phoneTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps on this TextView.
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new PhoneClickableSpan(), 3, phoneTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(spannableStringBuilder);
        // Sets what is drawn behind the number while it is pressed.
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Show no audition.
     */
    public void showNoAudition() {
        Log.e("tag", "noListen: ");
        courseAuditionRl.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_course_class));
        courseAuditionNullTexta.setText("暂无试听课，可尝试切换项目");
        courseAuditionNullTextc.setText("了解更多课程");
        // The empty state shows the phone tip and hides retry; showError does the opposite.
        courseAuditionNullTextb.setVisibility(View.VISIBLE);
        trialRetry.setVisibility(View.GONE);
    }

    /**
     * Show error.
     *
     * @param errorMsg the error msg
     */
    public void showError(String errorMsg) {
        Log.e("tag", "onFaile: " + errorMsg);
        dismissLoading();
        // The network check only decides which texts and image to show; both branches end with the
        // same panel and a visible retry button.
        if (!NetworkUtil.isNetworkConnected(this)) {//网络开小差
            courseAuditionNullTexta.setText("您的网络好像出现了点问题");
            courseAuditionNullTextc.setText("点击按钮再试一下吧!");
            courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {//网络很正常
            courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            courseAuditionNullTexta.setText("数据加载失败");
            courseAuditionNullTextc.setText("请点击重试");
        }


        courseAuditionRl.setVisibility(View.GONE);
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionNullTextb.setVisibility(View.GONE);
        trialRetry.setVisibility(View.VISIBLE);
    }


    @Override
    public int getActivityLayoutId() {
        return R.layout.acticity_audition_course;
    }

    /**
     * The type Phone clickable span.
     */
    private class PhoneClickableSpan extends ClickableSpan {

        /**
         * The empty override stops the default link colour and underline from being applied, so
         * the blue ForegroundColorSpan remains the only styling on the number.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            Intent dialIntent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            dialIntent.setAction(Intent.ACTION_DIAL); //系统拨号界面
            dialIntent.setData(Uri.parse("tel:" + Constants.PHONE));//加('tel'+要拨打的)电话
            startActivity(dialIntent);
        }
    }
}
