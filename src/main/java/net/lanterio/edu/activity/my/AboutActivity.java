package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter.AppInfoPresenter;
import net.lanterio.edu.activity.WebViewActivity;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.UpdateBean;
import net.lanterio.edu.util.UpdateManager;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.login_head)
    ImageView loginHead;
    @BindView(R.id.yuxue)
    TextView yuxue;
    @BindView(R.id.jiancha)
    TextView jiancha;
    @BindView(R.id.rl_about)
    RelativeLayout re;
    @BindView(R.id.yinsi)
    TextView yinsi;
    @BindView(R.id.re_yinsi)
    RelativeLayout reYinsi;
    @BindView(R.id.str_copyright)
    TextView str_copyright;
    @BindView(R.id.index)
    TextView index;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("关于UU法考app");
    }

    @Override
    protected void initData() {
        // The range starts at a fixed 2019 and ends at whatever year getCurrentYear reports when
        // initData runs.
        str_copyright.setText("Copyright @ 2019-" + getCurrentYear());
    }

    /**
     * 获取当前年份
     */
    public static int getCurrentYear(){
        // Calendar.getInstance uses the default time zone, so the year follows the device clock
        // and settings.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

   @OnClick({R.id.im_back, R.id.re_yinsi,R.id.rl_about})
    public void onViewClicked(View view) {
        // Ids not listed in a case fall through with no action.
        switch (view.getId()) {
            case R.id.im_back:
               finish();
                break;
            case R.id.re_yinsi:
                goTo(WebViewActivity.class);
                break;
           case R.id.rl_about: // 检查更新
               // A new presenter is created on every tap, each constructed with this activity.
               new AppInfoPresenter(this).checkUpdate();
                break;
        }
    }

   /**
    * Anything that is not an UpdateBean is ignored. UpdateManager is reached only when the code is
    * 0 and the data is non-null, so an error code or empty payload produces no feedback here.
    */
   public void onUpdateResponse(Object object) {
        if (object instanceof UpdateBean) {
            UpdateBean bean = (UpdateBean) object;
            UpdateBean.InfoBean info = bean.getData();
            if (bean.getCode() == 0 && info != null) {
                UpdateManager.getInstance().checkUpdate(this, info, false);
            }

        }
    }

    public void onErrorMessage(String messageCode) {

    }


}
