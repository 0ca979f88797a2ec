/*
 * Lets the user pick one subject from a project list sent by the caller, records the pick in
 * AppPrefs and returns the list. initData takes the data extra as the project list and shows it
 * with SubjectAdapter; a row click passes the subject name to selectSubject. That method rebuilds
 * one entry per project and writes the subject ids and name, the owning project's name and any
 * matching entry from the shared Constants.listIndexData to AppPrefs. It then finishes with result
 * 200. The static instance refers to the live screen until onDestroy.
 */
package net.lanterio.edu.activity.change;

import android.content.Intent;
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
import net.lanterio.edu.adapter.subject.SubjectAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.bean.topic.ProjectNewBean;
import net.lanterio.edu.util.AppPrefs;

public class QuestionSubjectActivity extends BaseActivity {

    /**
     * Cleared in onDestroy, before super.onDestroy, and only while it still points at this screen.
     */
    public static QuestionSubjectActivity instance;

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
     * The caller's project list from the data extra; selectSubject reads it, so initData has to
     * run first.
     */
    private List<ProjectBean.DataBean.TprojListBean> dataList;
    /**
     * Rebuilt on each selection and returned under the result key.
     */
    private List<ProjectBean.DataBean.TprojListBean> resultList;

    private int size;

    private SubjectAdapter adapter;

    @Override
    protected void initView() {
        instance = this;
        subjectList = new ArrayList<>();
        toolbarTitle.setText("全部科目");
        mDong = this.findViewById(R.id.iv_buy_dong);
        netLin.setVisibility(View.GONE);
    }

    /**
     * Keeps only subjects whose s_name equals subjectName and returns one entry per dataList item,
     * each carrying its name. The selection is saved to AppPrefs, then result 200 is set and the
     * activity finishes.
     */
    public List<ProjectBean.DataBean.TprojListBean> selectSubject(String subjectName){
        resultList = new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subjectList = dataList.get(i).getSubject_list();
            //获取到父级
            String name = dataList.get(i).getName();
            dataList.get(i).getExam_at();
            //剔除没有的数据添加在resultList里面

            ProjectBean.DataBean.TprojListBean bean = new ProjectBean.DataBean.TprojListBean();
            // Example: with projects P1 and P2 and subjectName found only in P2, the result is [P1
            // with its name only, P2 with a one-item subject list]. A later same-named subject in
            // one project replaces the earlier one.
            for(int j=0;j<subjectList.size();j++){
                 if(subjectName.equals(subjectList.get(j).getS_name())){
                   List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subList = new ArrayList<>();
                     subList.add(subjectList.get(j));
                     bean.setSubject_list(subList);
                     for (int k=0;k<subList.size();k++){
                         int sid = subList.get(k).getS_id();
                         String sname = subList.get(k).getS_name();
                         // The parent id links the subject to an entry in the shared index list
                         // below.
                         int spid = subList.get(k).getS_pid();
                         // A null or empty shared list skips the index lookup, and the plain ids
                         // are still stored.
                         if(Constants.listIndexData != null && Constants.listIndexData.size() > 0){
                             for (int m = 0;m<Constants.listIndexData.size();m++){
                                 ProjectNewBean.DataBean indexBean = Constants.listIndexData.get(m);
                                 ProjectNewBean.TprojListBean proListBean = indexBean.getPro_list();
                                 ProjectNewBean.OldProjListBean oldProjListBeanIndex = indexBean.getId_list();
                                 // The entry id is a string, so spid is converted first: spid 12
                                 // matches an entry whose id is "12". Entries without an id_list
                                 // are skipped, and if several match, the last one's pid and pname
                                 // remain in prefs.
                                 if(oldProjListBeanIndex != null && oldProjListBeanIndex.getId().equals(String.valueOf(spid))){
                                     AppPrefs.getInstance(this).putInt(Constants.new_index_pid,proListBean.getPid());
                                     AppPrefs.getInstance(this).putString(Constants.new_index_name,proListBean.getPname());
                                 }
                             }
                         }
                         // Ids are written as decimal strings; when several projects match, the
                         // last match overwrites these values.
                         AppPrefs.getInstance(this).putString(Constants.new_pid,spid + "");
                         AppPrefs.getInstance(this).putString(Constants.new_sid,sid + "");
                         AppPrefs.getInstance(this).putString(Constants.new_sname,sname + "");
                     }
                }
            }
            bean.setName(name);
            // Only the project holding the chosen subject names new_pname.
            if (bean.getSubject_list() != null)
            AppPrefs.getInstance(this).putString(Constants.new_pname,name + "");
            resultList.add(bean);
        }
        // The returned Intent is the launching one, so its data and size extras come back too.
        Intent intent = getIntent();
        intent.putExtra("result", (Serializable) resultList);
        setResult(200, intent);
        finish();
        return resultList;
    }

    @Override
    protected void initData() {
        size = getIntent().getIntExtra("size", 0);
        Intent intent = getIntent();
        // The extra must hold a List of TprojListBean, because both the adapter and selectSubject
        // read its elements as that type.
        dataList  = (List<ProjectBean.DataBean.TprojListBean>)intent.getSerializableExtra("data");
        adapter = new SubjectAdapter(dataList, QuestionSubjectActivity.this, size);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Every tap ends the screen through selectSubject.
        adapter.setOnItemClickListener(new SubjectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, String subjectName) {
                selectSubject(subjectName);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_buy;
    }

    /**
     * Back sets no result, so the caller sees RESULT_CANCELED.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }


}
