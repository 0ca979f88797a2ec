package net.lanterio.edu.activity.course.livestreaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.live.open.LookBackFragment;
import net.lanterio.edu.fragment.live.open.OpenClassFragment;
import net.lanterio.edu.util.FragmentSwitcher;

/**
 * Hosts two tabs in one container, open classes and replays. Each tab change updates the
 * underline, the text colour and the shown fragment together.
 */
public class OpenLiveClassActivity extends BaseActivity {

    @BindView(R.id.tv_live_open_class_one)
    TextView tv_zhaosheng;
    @BindView(R.id.tv_live_open_class_two)
    TextView tv_xiaozu;
    @BindView(R.id.view_live_open_class_one)
    View view_LineZhaoSheng;
    @BindView(R.id.view_live_open_class_two)
    View view_LineXiaoZu;
    @BindView(R.id.fl_live_open_class_main)
    FrameLayout rankMain;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;

    /**
     * Created once per activity, so switching tabs reuses these same instances instead of building
     * new ones.
     */
    OpenClassFragment openClassFragment = new OpenClassFragment();
    LookBackFragment lookBackFragment = new LookBackFragment();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_open_class;
    }

    @Override
    protected void initView() {
        toolbarTitles.setText("公开课");
    }

    @Override
    protected void initData() {
        // Starts on the first tab's fragment.
        FragmentSwitcher.showFragment(getSupportFragmentManager(), openClassFragment, R.id.fl_live_open_class_main);
    }
    @OnClick({R.id.tv_live_open_class_one, R.id.tv_live_open_class_two,R.id.im_back})
    public void onViewClicked(View view) {
        // All three clickable views route here. The case labels must match the ids listed in
        // @OnClick, which the binding class wires to this method.
        switch (view.getId()) {
            case R.id.tv_live_open_class_one:
                // Each tab sets the opposite state on the other tab's line and text; otherwise
                // both tabs would look selected at once.
                view_LineZhaoSheng.setVisibility(View.VISIBLE);
                view_LineXiaoZu.setVisibility(View.GONE);
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.dataApp));
                tv_xiaozu.setTextColor(getResources().getColor(R.color.huisu));
                FragmentSwitcher.showFragment(getSupportFragmentManager(), openClassFragment, R.id.fl_live_open_class_main);
                break;
            case R.id.tv_live_open_class_two:
                view_LineXiaoZu.setVisibility(View.VISIBLE);
                view_LineZhaoSheng.setVisibility(View.GONE);
                tv_xiaozu.setTextColor(getResources().getColor(R.color.dataApp));
                tv_zhaosheng.setTextColor(getResources().getColor(R.color.huisu));
                FragmentSwitcher.showFragment(getSupportFragmentManager(), lookBackFragment, R.id.fl_live_open_class_main);
                break;
            case R.id.im_back:
                finish();
                break;

        }
    }
}
