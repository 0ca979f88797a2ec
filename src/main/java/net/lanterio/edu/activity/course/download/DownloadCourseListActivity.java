/*
 * Shows the finished downloads of one course, chosen by the "courseId" extra, and lets the user
 * select and delete them in an edit mode. initData loads the shared download list into a static
 * field and turns off load-more, initView fills the empty-state texts and toolbar, and onResume
 * rebuilds the filtered list each time the screen returns. Selecting and deleting are done by
 * DownloadCourseListAdapter, which is also handed the toolbar edit button and the bottom bar
 * views; onViewClicked reacts to the toolbar, select-all, delete and empty-state buttons.
 */
package net.lanterio.edu.activity.course.download;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.adapter.course.course.download.DownloadCourseListAdapter;
import net.lanterio.edu.base.BaseActivity;

/**
 * @className: DownloadCourseListActivity
 * @packageName: net.lanterio.edu.activity.course.download
 */
public class DownloadCourseListActivity extends BaseActivity {
    /**
     * Static, so the list loaded in initData is reachable from other classes and outlives a single
     * instance of this screen; refreshList filters it.
     */
    public static List<DownloadInfo> downloadInfos ;
    @BindView(R.id.im_back)
    RelativeLayout imBack; //返回键的按钮
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;  //编辑的按钮

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView; //已下载的课程列表
    @BindView(R.id.collect_course_list_fragment)
    FrameLayout collectCourseListFragment;
    @BindView(R.id.collect_course_list_rl_alltext)
    TextView collectCourseListRlAlltext; //删除
    @BindView(R.id.collect_course_list_rl_text)
    TextView collectCourseListRlText; //全选
    @BindView(R.id.collect_course_list_rl)
    RelativeLayout collectCourseListRl;
    @BindView(R.id.XDsmartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.collect_course_list_foot)
    ClassicsFooter collectCourseListFoot;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoDataAlready)
    TextView tvNoDataAlready;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private Intent intent;
    private String courseId;
    private String courseTitle;
    private DownloadCourseListAdapter adapter;
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_download_course_list;
    }

    @Override
    protected void initData() {
        downloadInfos = DataSet.getDownloadInfos();
        // Load-more is turned off and marked as having no more data, since the whole list comes
        // from DataSet in one go.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMoreWithNoMoreData();

    }

    @Override
    protected void initView() {
        tvNoData.setText("你还没有已下载课程哦");
        ivNoData.setImageResource(R.mipmap.iv_no_download_course);
        tvNoDataAlready.setVisibility(View.VISIBLE);
        tvNoDataAlready.setText("去听课");
        intent = getIntent();
        courseId = intent.getStringExtra("courseId") ;
        courseTitle = intent.getStringExtra("courseTitle") ;
        toolbarTitles.setText(courseTitle);
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("编辑");
    }

    /**
     * Needs downloadInfos and courseId to be set beforehand. Keeps entries whose course id matches
     * and whose status is 400; for example three records of this course with statuses 400, 200 and
     * 400 give two rows. The first call creates the adapter and layout manager, later calls only
     * pass the new list to setDownloads.
     */
    public void refreshList() {
        List<DownloadInfo> downs = new ArrayList<>();
        Log.e("tag", "refreshData: " + downs.size());
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo download = downloadInfos.get(i);

            String subject = download.getSubject();

            String downloadCourseId = download.getCourseId();

            // Compared with the course id from the intent, so finished records of other courses
            // are left out.
            if (courseId.equals(downloadCourseId)){
                //这里和当前进行数据的对比
                if (download.getStatus() == 400) {//已下载
                    downs.add(download);
                }
                Log.e("tag", "refreshData: " + courseTitle + "===" + subject);

            }
        }

        if (adapter == null) {
            adapter = new DownloadCourseListAdapter(downs, this,toolbarRightTest,collectCourseListRlText,collectCourseListRlAlltext,collectCourseListRl);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDownloads(downs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filtered list is rebuilt from downloadInfos on every resume, not only when the
        // screen is created.
        refreshList();
    }

    @OnClick({R.id.im_back, R.id.toolbar_right_test,R.id.download_course_list_rl_text,R.id.download_course_list_rl_alltext,R.id.tv_no_data_already})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_no_data_already:
                // The empty-state button opens HomeActivity with a "tab" extra of 3 and closes
                // this screen.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab", 3);
                startActivity(intent);
                finish();
                break;

            case R.id.download_course_list_rl_text:
                // The select-all label holds the toggle state. Selecting all asks the adapter for
                // the selected count, so 5 rows give "删除(5)" with the delete button enabled;
                // deselecting sets the label back to "全选" and the delete button to a plain,
                // disabled "删除".
                if (collectCourseListRlText.getText().equals("全选")) {
                    if (adapter != null){
                        adapter.selectAll();
                        int size = adapter.updateSelectionState();//全选有值的情况
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datadeepprogressbar));
                        collectCourseListRlAlltext.setText("删除(" + size + ")");
                        collectCourseListRlAlltext.setEnabled(true);
                    }
                    collectCourseListRlText.setText("取消全选");
                } else{
                    collectCourseListRlText.setText("全选");
                    //取消全选的时候。
                    if(adapter != null){
                        adapter.deselectAll();
                        collectCourseListRlAlltext.setTextColor(getResources().getColor(R.color.datathinprogressbar));
                        collectCourseListRlAlltext.setText("删除");
                        collectCourseListRlAlltext.setEnabled(false);
                    }


                }
                break;

            case R.id.download_course_list_rl_alltext:
                if (adapter != null) {
                    // The value deleteSelected returns is compared with 0; at 0 the empty-state
                    // layout is made visible.
                    int size = adapter.deleteSelected();
                    if (size == 0 ){
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.toolbar_right_test:
                // The button label carries the edit state: "编辑" shows the bottom select and delete
                // bar and turns on the adapter's edit mode, "取消" hides the bar, clears every
                // selection and turns edit mode off.
                String text = toolbarRightTest.getText().toString();
                if (text.equals("编辑")) {
                    collectCourseListRl.setVisibility(View.VISIBLE); //全选删除那一部分
                    toolbarRightTest.setText("取消");
                    if (adapter != null) {
                        adapter.setEditMode(true);
                    }
                } else if (text.equals("取消")) {
                    collectCourseListRl.setVisibility(View.GONE);
                    toolbarRightTest.setText("编辑");
                    if (adapter != null) {
                        adapter.deselectAll();
                        adapter.setEditMode(false);

                    }
                }
                break;
        }
    }

}
