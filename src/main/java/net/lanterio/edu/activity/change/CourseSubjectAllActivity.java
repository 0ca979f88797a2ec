/*
 * Shows a subject picker built from one saved course and returns the chosen subject to the caller.
 * initData parses a single course from JSON stored in AppPrefs, wraps it in a one-item list and
 * hands it, with the size extra, to StuAllProAdapter. A row click passes the subject name to
 * selectSubject, which rebuilds the course list around that name, stores the picked id and name in
 * AppPrefs, and finishes with result 200. The static instance refers to the live screen until it
 * is destroyed.
 */
package net.lanterio.edu.activity.change;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.StuAllProAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.JsonUtil;

public class CourseSubjectAllActivity extends BaseActivity {

    /**
     * Set in initView and cleared in onDestroy only while it still refers to this screen, so
     * destroying an older copy cannot clear a newer one's reference.
     */
    public static CourseSubjectAllActivity instance;

    @BindView(R.id.iv_buy_dong)
    ImageView mDong;
    @BindView(R.id.rv_buy)
    RecyclerView mRecyclerView;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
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

    private List<ProjectBean.DataBean.TprojListBean> subjectList;
    /**
     * Rebuilt on every selectSubject call and sent back to the caller as the result list.
     */
    private List<CourseProlistBean.DataBean> resultList;

    /**
     * Read from the size extra, 0 when absent, and used only by the adapter.
     */
    private int size;

    private StuAllProAdapter adapter;

    /**
     * Holds exactly one element once initData has run; selectSubject walks it, so it must not be
     * called before initData.
     */
    private List<CourseProlistBean.DataBean> courseList;

    @Override
    protected void initView() {
        instance = this;
        subjectList = new ArrayList<>();
        toolbarTitle.setText("全部科目");
        mDong = this.findViewById(R.id.iv_buy_dong);
        netLin.setVisibility(View.GONE);
    }

    /**
     * Builds one result entry per course in courseList. A subject is kept only when its s_name
     * equals subjectName, so the match is by name, not id. Every course still yields an entry; if
     * nothing matches, the entry has only its name set. This method also saves the match to
     * AppPrefs, sets result 200, and finishes the activity.
     */
    public List<CourseProlistBean.DataBean> selectSubject(String subjectName){
        resultList = new ArrayList<>();
        for(int i=0;i<courseList.size();i++){
            List<CourseProlistBean.DataBean.SubjectListBean> subjectList = courseList.get(i).getSubject_list();
            //获取到父级
            String name = courseList.get(i).getName();
            courseList.get(i).getExam_at();
            //剔除没有的数据添加在resultList里面

            CourseProlistBean.DataBean bean = new CourseProlistBean.DataBean();
            // Example: courses A and B, with subjectName found only at index 3 of B, give [A with
            // only its name, B with a one-item subject list holding that subject]. If two subjects
            // in one course share the name, the later one replaces the earlier.
            for(int j=0;j<subjectList.size();j++){
                if(subjectName.equals(subjectList.get(j).getS_name())){
                    List<CourseProlistBean.DataBean.SubjectListBean> subList = new ArrayList<>();
                    subList.add(subjectList.get(j));
                    bean.setSubject_list(subList);
                    // subList holds exactly one item, so this runs once per match; when several
                    // courses match, the prefs keep the sid and sname of the last one.
                    for (int k=0;k<subList.size();k++){
                        int sid = subList.get(k).getS_id();
                        String sname = subList.get(k).getS_name();
                        subList.get(k).getS_pid();
                        // The sid is stored as a decimal string, so 42 becomes "42".
                        AppPrefs.getInstance(this).putString(Constants.course_home_select_sid,sid +"");
                        AppPrefs.getInstance(this).putString(Constants.course_home_select_sname,sname);
                    }
                }
            }
            bean.setName(name);
            resultList.add(bean);
        }
        // Reuses the launching Intent, so its size extra goes back alongside result.
        Intent intent = getIntent();
        // The cast holds because ArrayList is Serializable; the caller reads the list under the
        // key result.
        intent.putExtra("result", (Serializable) resultList);
        setResult(200, intent);
        finish();
        return resultList;
    }

    @Override
    protected void initData() {
        size = getIntent().getIntExtra("size", 0);
        //从本地保存的文本中拿值
        String json = AppPrefs.getInstance(this).getString(Constants.COURSESELECTSUBJECTJSON);
        Log.e("tag", "initData: "+json);
        new JsonUtil();
        // Only one course is kept under this key, so the list below holds that single entry.
        CourseProlistBean.DataBean bean = JsonUtil.fromJson(json, CourseProlistBean.DataBean.class);
        courseList = new ArrayList<>();
        courseList.add(bean);
        if (courseList != null) {
            adapter = new StuAllProAdapter(courseList, this, size);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);

            // Each tap hands the row's subject name to selectSubject, which ends the screen.
            adapter.setOnItemClickListener(new StuAllProAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String subjectName) {
                    selectSubject(subjectName);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_buy;
    }

    /**
     * Leaving here sets no result, so the caller receives RESULT_CANCELED with no data.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


}
