/*
 * Shows the finished downloads as a list of courses, or an empty-state panel whose button leads
 * back to the home screen. Each load reads DataSet.getDownloadOverInfos(), turns it into course
 * entries with DownloadInfoGrouper and installs a new AlreadyDownloadAdapter. A load runs on every
 * resume, after a pull-to-refresh delay, and whenever DownloadService reports a newly downloaded
 * item. The fragment is registered for those reports only between onResume and onPause. Tapping a
 * course opens DownloadCourseListActivity with that course's entries.
 */
package net.lanterio.edu.fragment.course.download;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.download.DownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.download.DownloadCourseListActivity;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.download.AlreadyDownloadAdapter;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.bean.course.NewDownLoadInfo;

/**
 * Describe: 已下载
 */
public class AlreadyDownloadFragment extends BaseFragment implements DownloadService.OnUpdateDownloadedView {
    //文件下载
    @BindView(R.id.rv_already_download)
    RecyclerView alreadyDownloadRecyclerView;
    @BindView(R.id.foot_already_download)
    ClassicsFooter alreadyDownloadFoot;
    @BindView(R.id.sr_already_download)
    SmartRefreshLayout alreadyDownloadRefreshLayout;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_no_data_already)
    TextView tvNoDataAlready;
    @BindView(R.id.ll_no_data_main)
    RelativeLayout rlNoData;
    private FragmentActivity activity;

    /**
     * Static, so it is shared by every instance of this fragment and outlives any one of them;
     * updateDownloadedView appends to it on the UI thread.
     */
    public static List<DownloadInfo> downloadedInfos = new ArrayList<>();

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        tvNoData.setText("你还没有下载课程哦～");
        imgNoData.setImageResource(R.mipmap.iv_no_download_course);
        tvNoDataAlready.setVisibility(View.VISIBLE);
        tvNoDataAlready.setText("去听课");
        activity = getActivity();
        // Only pull-to-refresh is used, so load-more is turned off and the footer is put straight
        // into its no-more-data state.
        alreadyDownloadRefreshLayout.setEnableLoadMore(false);
        alreadyDownloadRefreshLayout.finishLoadMoreWithNoMoreData();
        if (alreadyDownloadRefreshLayout != null) {
            alreadyDownloadRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // The reload is posted on the list view with a fixed 2000 ms delay, so the
                    // refresh indicator stays up for at least that long before finishRefresh ends
                    // it.
                    alreadyDownloadRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been unbound during the 2000 ms delay, since
                            // unbind nulls this field; then there is no list to reload.
                            if (alreadyDownloadRefreshLayout == null) {
                                return;
                            }
                            loadDownloadedCourses();
                            alreadyDownloadRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }
            });
        }
        bindClickListeners();
    }

    public void bindClickListeners() {
        tvNoDataAlready.setOnClickListener(view -> {
            openHomeTab(view);
        });
    }

    private void openHomeTab(View view) {
        // Opens HomeActivity with the int extra "tab" set to 2, then finishes the hosting activity
        // so that it is removed from the back stack.
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.putExtra("tab", 2);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_already_download;
    }

    @Override
    public void onResume() {
        // The list is reloaded before the listener is registered, so it matches the data set at
        // resume; later completions then trigger their own reloads.
        loadDownloadedCourses();
        DownloadService.setOnUpdateDownloadedView(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Passing null removes this fragment as the registered listener while it is not in the
        // foreground.
        DownloadService.setOnUpdateDownloadedView(null);
        super.onPause();
    }

    @Override
    public void updateDownloadedView(DownloadInfo info) {
        // Both steps touch views or the shared list, so they run on the UI thread through
        // runOnUiThread. This uses the activity saved in initView, so initView must have run
        // first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadedInfos.add(info);
                loadDownloadedCourses();
            }
        });
    }

    public void loadDownloadedCourses() {
        // 获取已下载的视频数据并归类
        List<DownloadInfo> downloadOverInfos = DataSet.getDownloadOverInfos();

        // 初始化分类工具类
        DownloadInfoGrouper grouper = new DownloadInfoGrouper();
        // An empty input, or one that is filtered down to nothing, gives an empty list, and the
        // else branch below then shows the empty-state panel.
        List<NewDownLoadInfo.CourseBeanList> courseLists = grouper.buildCourseList(downloadOverInfos);

        if (courseLists.size() > 0) {
            alreadyDownloadRefreshLayout.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            Log.e("tag", "getData: " + courseLists.size());
            // Each load creates a new adapter and layout manager instead of updating the existing
            // adapter.
            AlreadyDownloadAdapter alreadyDownloadAdapter = new AlreadyDownloadAdapter(courseLists, getActivity());
            if (alreadyDownloadRecyclerView != null) {
                alreadyDownloadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                alreadyDownloadRecyclerView.setAdapter(alreadyDownloadAdapter);
                alreadyDownloadAdapter.setDownloadListener((courses, currentIndex, courseName, courseId) -> {
                    Intent intent = new Intent(getContext(), DownloadCourseListActivity.class);
                    // The list passed to the listener must implement Serializable, or this cast
                    // throws ClassCastException.
                    intent.putExtra("course", (Serializable) courses);
                    intent.putExtra("courseTitle", courseName);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                });
            }
        } else {
            showEmptyView();
        }
    }


    public void showEmptyView() {
        alreadyDownloadRefreshLayout.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }
}
