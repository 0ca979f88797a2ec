/*
 * Loads the list of question subjects and, on success, builds a tabbed pager with one
 * QuestionTabFragment per subject plus a leading all-subjects tab. initData sends the subject
 * request. onSuccess shows the tabs or the empty panel and routes any non-zero code to onFailure,
 * which shows the network or load-failure panel through showNetError. The retry button re-runs
 * initData, so a retry repeats the whole subject request and, on success, rebuilds the adapter and
 * the tabs.
 */
package net.lanterio.edu.fragment.question;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.request.QuestionListRequest;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.home.QuestionTablistBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.AppPrefs;

public class QuestionFragment extends BaseFragment {


    @BindView(R.id.ll_question_data)
    LinearLayout llQuestionData;

    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;    // 加载失败和没加载数据时的背景图
    @BindView(R.id.tv_no_data)
    TextView tvNoData;      // 没加载数据时的文字提示

    // 网络连接和加载失败的布局
    @BindView(R.id.img_net)
    ImageView imgNet;

    @BindView(R.id.text_one)
    TextView textOne;

    @BindView(R.id.text_two)
    TextView textTwo;

    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;

    @BindView(R.id.vp_question_pager)
    ViewPager2 viewPager2;
    @BindView(R.id.tab_question)
    TabLayout tabLayout;

    /**
     * Read from preferences in initData and parsed with Integer.parseInt for every tab, so it must
     * hold a decimal integer string or tab creation throws NumberFormatException.
     */
    private String newPid;

    private int index = 1;



    public QuestionFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(View v) {
        tvNoData.setText("暂时还没有相关问答～");
        imgNoData.setImageResource(R.mipmap.iv_no_course_record);
    }

    @Override
    protected void initData() {
        QuestionListRequest questionListRequest = new QuestionListRequest(this);
        // Raw HashMap; the request carries only p_id, sent as a string.
        HashMap hashMap = new HashMap<String, Object>();

        newPid = AppPrefs.getInstance(getContext()).getString(Constants.new_pid);
        hashMap.put("p_id", String.valueOf(1002001));
        questionListRequest.loadSubjects(returnToken(),hashMap);
    }

    public void onSuccess(Object result) {
        dismissLoading();
        // textOne serves as a check for bound views: null means the view is gone, so the result is
        // dropped.
        if (textOne == null) return;
        if (result instanceof QuestionTablistBean) {
            QuestionTablistBean tabListBean = (QuestionTablistBean) result;
            int code = tabListBean.getCode();
            String msg = tabListBean.getMsg();
            if (code == 0) {
                List<QuestionTablistBean.DataBean> data = tabListBean.getData();
                if (data != null && data.size() > 0) {

                    llQuestionData.setVisibility(View.VISIBLE);
                    netLin.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.GONE);
                    List<Fragment> tabFragments = new ArrayList<>();

                    // The extra tab uses s_id 0 and is inserted into the response list itself, so
                    // data now has one more entry than the server sent; for example, 3 subjects
                    // give 4 tabs, with 全部 at position 0.
                    QuestionTablistBean.DataBean allTab = new QuestionTablistBean.DataBean();
                    allTab.setS_id(0);
                    allTab.setS_name("全部");
                    data.add(0,allTab);
                    // Fragments are built in the same order as data, so position n in the pager
                    // and in the tab titles refers to the same subject.
                    for (int i = 0; i < data.size(); i++) {
                        Fragment tabFragment = new QuestionTabFragment().withArguments(Integer.parseInt(newPid), data.get(i).getS_id());
                        tabFragments.add(tabFragment);
                    }
                    viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
                    // createFragment returns the prebuilt instance for a position instead of
                    // creating a new one.
                    viewPager2.setAdapter(new FragmentStateAdapter(getChildFragmentManager(),getLifecycle()) {
                        @NonNull
                        @Override
                        public Fragment createFragment(int position) {
                            return tabFragments.get(position);
                        }

                        @Override
                        public int getItemCount() {
                            return tabFragments.size();
                        }
                    });

                    // With autoRefresh set to false, tabs are built from the adapter as it stands
                    // at attach time and are not rebuilt when the adapter reports changes.
                    TabLayoutMediator tabLayoutMediator =  new TabLayoutMediator(tabLayout, viewPager2, false, new TabLayoutMediator.TabConfigurationStrategy() {
                        @Override
                        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                            tab.setText(data.get(position).getS_name());
                        }
                    });
                    tabLayoutMediator.attach();

                    // After a 10 ms pause on a background thread, tab 0 and page 0 are selected on
                    // the UI thread; the activity and view null checks cover the fragment being
                    // detached or unbound in between.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(10);
                                FragmentActivity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tabLayout == null || viewPager2 == null) return;
                                        tabLayout.getTabAt(0).select();
                                        viewPager2.setCurrentItem(0);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    Log.e("tag", "onScuess: rrrr");
                    // 啥都没有，空
                    showEmpty();
                }
            } else {
                // A non-zero code is handled as a failure, so the user sees the failure panel
                // rather than the empty one.
                onFailure(msg);
            }

        }

    }

    public void onFailure(String msg) {
        Log.e("tag", "onFaile:bbb " + msg);
        dismissLoading();
        if (textOne == null) return;
        // Connected means the request itself failed; otherwise the no-network texts are shown.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            // 加载失败
            showNetError(true);
        } else  {
            // 没网络
            showNetError(false);
        }

    }

    /**
     * loadFailed true shows the load-failure texts and false the no-network texts. The retry listener,
     * which re-runs initData, is replaced on each call.
     */
    public void showNetError(boolean loadFailed) {
        // Hides the tab content and the empty panel so only the network panel remains.
        llQuestionData.setVisibility(View.GONE);
        netLin.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        textOne.setVisibility(View.VISIBLE);
        textTwo.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        if (!loadFailed) {
            imgNet.setImageResource(R.mipmap.iv_no_net);
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
        } else {
            imgNet.setImageResource(R.mipmap.iv_no_load_fail);
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
    }

    /**
     * Reached only when the code is 0 and the subject list is null or empty.
     */
    public void showEmpty() {
        llQuestionData.setVisibility(View.GONE);
        netLin.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_question;
    }
}
