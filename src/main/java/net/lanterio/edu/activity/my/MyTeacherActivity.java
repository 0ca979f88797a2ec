/*
 * Shows the student's assigned staff member in a one-item list, or an empty or error panel when
 * there is none to show. initData sets the title and phone text, remembers the layout's original
 * hint text and starts a TeacherRequest with the stored token. A TeacherBean passed to
 * handleResult fills the panel or the list. A GlobalsBean passed to it shows a toast, and onError
 * switches to the no-network or load-failed panel. The retry button shows loading and repeats the
 * request, and handleResult hides retry again.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.network.TeacherRequest;
import net.lanterio.edu.adapter.mine.TeacherAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.TeacherBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;

public class MyTeacherActivity extends BaseActivity {

    /**
     * Replaced with a new TeacherRequest on each request, including each retry.
     */
    private TeacherRequest model;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.img_kong)
    ImageView imgKong;
    @BindView(R.id.class_teacher)
    TextView classTeacher;
    @BindView(R.id.zixun)
    TextView zixun;
    @BindView(R.id.kong)
    RelativeLayout kong;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.phones)
    TextView phones;
    @BindView(R.id.rv_my_teacher)
    RecyclerView recy;
    @BindView(R.id.tv_my_teacher_retry)
    TextView retry;
    @BindView(R.id.go_evalute)
    TextView go_evalute;

    private int pageIndex = 0;
    /**
     * When this is 1, handleResult shows no toast for GlobalsBean messages.
     */
    private int toastMode = 0;
    /**
     * The hint text taken from the layout before showErrorState overwrites zixun. handleResult
     * restores it when the user is not marked as a student.
     */
    private CharSequence zixunText;

    /**
     * Passes the token from returnToken. The outcome arrives later through handleResult or
     * onError.
     */
    public void requestTeacher() {
        model = new TeacherRequest(this);
        model.fetchLearnHelper(returnToken(this));
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        pageIndex = 0;
        toolbarTitle.setText("我的学管师");
        requestTeacher();
        phones.setText(Constants.PHONE);
        // Captured here, before any error state can replace the layout's text.
        zixunText = zixun.getText();
    }

    @OnClick({R.id.im_back, R.id.phones, R.id.tv_my_teacher_retry, R.id.go_evalute})
    public void onViewClicked(View view) {
        // go_evalute is listed in @OnClick but reaches the default branch, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.phones:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. It therefore needs no call permission.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
                break;
            case R.id.tv_my_teacher_retry:
                // The loading indicator shown here is dismissed at the start of handleResult or
                // onError.
                showLoading();
                requestTeacher();
                break;
            default:

                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_teacher;
    }


    /**
     * Loading is always dismissed first. Types other than TeacherBean and GlobalsBean are then
     * ignored.
     */
    public void handleResult(Object object) {
        dismissLoading();
        if (object instanceof TeacherBean) {
            TeacherBean teacherBean = (TeacherBean) object;
            int code = teacherBean.getCode();
            String stu = AppPrefs.getInstance(this).getString(Constants.is_stu);
            // The binding's unbind nulls these fields. A response that arrives after teardown
            // stops here instead of touching views that are gone.
            if (imgKong == null){
                return;
            }
            // These empty-panel defaults are applied before the code is checked. A non-zero code
            // therefore still updates the texts but leaves the visibility of kong and the list
            // unchanged.
            imgKong.setBackground(getResources().getDrawable(R.mipmap.iv_no_teacher));
            retry.setVisibility(View.GONE);
            // A stored value of "1" selects the waiting message and hides the hint and phone. Any
            // other value shows the sign-up message and the phone number.
            if (stu.equals("1")) {
                classTeacher.setText("学管师正在快马加鞭的赶来!");
                zixun.setVisibility(View.GONE);
                phones.setVisibility(View.GONE);
            } else {
                classTeacher.setText("报名后就会有专属的学管师为您服务了哦");
                zixun.setText(zixunText);
                zixun.setVisibility(View.VISIBLE);
                phones.setVisibility(View.VISIBLE);
            }
            // Only code 0 changes which of the empty panel and the list is visible.
            if (0 == code) {
                TeacherBean.ListBean returnValue = teacherBean.getData();
                // The single returned record is wrapped in a list because TeacherAdapter is built
                // from a list.
                List<TeacherBean.ListBean> teacherBeans = new ArrayList<>();
                teacherBeans.add(returnValue);
                if (teacherBeans.size() > 0) {
                    kong.setVisibility(View.GONE);
                    recy.setVisibility(View.VISIBLE);
                    // A new adapter and layout manager are set on each successful response, so
                    // repeated retries replace the list rather than append to it.
                    TeacherAdapter adapter = new TeacherAdapter(this, teacherBeans);
                    recy.setLayoutManager(new LinearLayoutManager(this));
                    recy.setAdapter(adapter);
                    go_evalute.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.VISIBLE);
                    recy.setVisibility(View.GONE);
                    go_evalute.setVisibility(View.GONE);
                }
            }
        } else if (object instanceof GlobalsBean) {
            // The server message is shown as a short toast unless toastMode is 1.
            String msg = ((GlobalsBean) object).getMsg();
            if (toastMode != 1) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * NetworkUtil decides between the no-network and load-failure text and image. Both cases show
     * retry and hide the list and phone.
     */
    public void showErrorState() {
        // Same guard as in handleResult, for calls that arrive after unbind.
        if (imgKong == null) {
            return;
        }

        if (!NetworkUtil.isConnected(MyTeacherActivity.this)) {//没网
            classTeacher.setText("您的网络好像出现了点问题");
            zixun.setText("点击按钮再试一下吧!");
            imgKong.setBackground(getResources().getDrawable(R.mipmap.iv_no_net));
        } else {
            imgKong.setBackground(getResources().getDrawable(R.mipmap.iv_no_load_fail));
            classTeacher.setText("数据加载失败");
            zixun.setText("请点击重试");
        }
        // Retry stays visible until a TeacherBean response hides it in handleResult.
        retry.setVisibility(View.VISIBLE);
        kong.setVisibility(View.VISIBLE);
        phones.setVisibility(View.GONE);
        recy.setVisibility(View.GONE);
    }

    /**
     * The message text is not used. Every error shows the same panel, chosen only by connectivity.
     */
    public void onError(String s) {
        dismissLoading();
        showErrorState();
    }
}
