/*
 * Displays course history as groups, one row per group, each with a title and a nested vertical
 * list of that group's course entries. The entries are drawn by CourseHistoryTwoAdapter. The list
 * comes from the constructor or from setData, and the adapter keeps a reference to it rather than
 * a copy. Binding a row builds a new inner adapter for the nested list, so the entries are rebuilt
 * every time the outer row is bound.
 */
package net.lanterio.edu.adapter.course.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.CourseHistoryBean;
import net.lanterio.edu.bean.topic.RecodeHistory;


public class CourseHistroyAdapter extends RecyclerView.Adapter {


    /**
     * getItemCount calls size() on this list, so it must be non-null from construction on.
     */
    private List<RecodeHistory> historyList;
    public Activity activity;

    public CourseHistroyAdapter( List<RecodeHistory> list,Activity activity) {
        this.historyList=list;
        this.activity=activity;
    }
    /**
     * Stores the new reference and calls notifyDataSetChanged, which rebinds every visible row,
     * including their nested lists.
     */
    public   void  setData(List<RecodeHistory> list){
        this.historyList=list;

        notifyDataSetChanged();
    }



    
    private HistoryListener historyListener;
    
    public CourseHistroyAdapter setListener(HistoryListener listener) {
        this.historyListener = listener;
        return this;
    }

    
    /**
     * Callback that receives a whole group's course entries and the index of the tapped one.
     */
    public interface HistoryListener {
        void onHistoryClick(List<CourseHistoryBean.DataBean.ListBean> list, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_history, parent, false);
        return new HistoryHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only returns HistoryHolder, so this check guards the cast without
        // filtering anything out.
        if(holder instanceof HistoryHolder){

            HistoryHolder hh= (HistoryHolder) holder;
            String  title=historyList.get(position).getTitle();
            List<CourseHistoryBean.DataBean.ListBean>   courselist=historyList.get(position).getNewCourseHistoryBeans();
            hh.titleView.setText(title);
            // When a group's entry list is null, only the title is set and the nested RecyclerView
            // is left as it was.
            if(courselist!=null){

                // A fresh CourseHistoryTwoAdapter and LinearLayoutManager are attached on each
                // bind, so a recycled holder stops showing the previous group's entries.
                CourseHistoryTwoAdapter courseIndexAdapter = new CourseHistoryTwoAdapter(courselist, activity);
                hh.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                hh.recyclerView.setAdapter(courseIndexAdapter);
                courseIndexAdapter.setHistoryClickListener(new CourseHistoryTwoAdapter.OnHistoryClickListener() {
                });

            }
        }


    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Holds the title view and the nested RecyclerView, looked up once per inflated row in
     * item_course_history.
     */
    final class HistoryHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;


        public HistoryHolder(View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(R.id.collect_course_background);
            recyclerView =  itemView.findViewById(R.id.rv_item_course_history);

        }
    }


    public interface HistoryItemClickListener {


    }

    private HistoryItemClickListener itemClickListener;

    public void setOnItemClickListener(HistoryItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
