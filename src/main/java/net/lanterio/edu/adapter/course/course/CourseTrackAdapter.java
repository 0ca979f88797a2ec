/*
 * Groups study-track records by day. Each row has a date header and a nested list of that day's
 * entries, drawn by CourseTrackTwoAdapter. The date text is split on "年", and the part before it
 * is passed to TimeUtil.isCurrentYear. In the current year only the text after "年" is shown, with
 * one leading zero removed; other years show the full text. setData replaces the list and redraws
 * every row.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.CourseTrackBean;
import net.lanterio.edu.bean.topic.TackBean;
import net.lanterio.edu.util.TimeUtil;

public class CourseTrackAdapter extends RecyclerView.Adapter {


    private List<TackBean> dataList;

    public Context context;
    public CourseTrackAdapter( List<TackBean> list,Context context) {
        this.dataList=list;
        this.context=context;
    }

    /**
     * Stores the new reference rather than a copy, then rebinds all rows through
     * notifyDataSetChanged.
     */
    public   void  setData(List<TackBean> list){
        this.dataList=list;

        notifyDataSetChanged();
    }

    public interface TrackItemClickListener {


    }
    /**
     * Written in onBindViewHolder and read straight away, so it only ever holds the result for the
     * row being bound.
     */
    private  boolean   isCurrentYear;



    private TrackItemClickListener itemClickListener;

    public void setOnItemClickListener(TrackItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_course_history layout, so TrackHolder looks up the same title and
        // nested-list ids as the history adapter.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_history, parent, false);
        return new TrackHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof TrackHolder) {

            TrackHolder hh = (TrackHolder) holder;
            TackBean tackBean = dataList.get(position);
            String time = tackBean.getTime();
            // For a value shaped like "Y年MM月…", split[0] is Y and split[1] is the rest. A
            // non-numeric year makes Integer.valueOf throw NumberFormatException, and text with
            // nothing after "年" leaves split[1] absent, which throws
            // ArrayIndexOutOfBoundsException.
            String[] split = time.split("年");

            isCurrentYear = TimeUtil.isCurrentYear(Integer.valueOf(split[0]));
            String monthDay = split[1].toString();


            if (isCurrentYear) {

                // Only one leading zero is removed: "05月…" becomes "5月…", while "12月…" is shown
                // unchanged.
                if (monthDay.startsWith("0")) {
                    String month = monthDay.substring(1);
                    hh.dateView.setText(month);
                }else{
                    hh.dateView.setText(monthDay);
                }

            } else {
                // Outside the current year the text is shown as received, year included.
                hh.dateView.setText(time);

            }

            List<CourseTrackBean.DataBean.ListBean> courseList = tackBean.getListBeans();
            // Each bind attaches a new inner adapter and layout manager. The inner adapter calls
            // size() on courseList, so the list must not be null.
            CourseTrackTwoAdapter courseAdapter = new CourseTrackTwoAdapter(courseList,context);
            hh.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            hh.recyclerView.setAdapter(courseAdapter);
            courseAdapter.setListener(new CourseTrackTwoAdapter.TrackItemListener() {

            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    final class TrackHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        RecyclerView recyclerView;


        public TrackHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.collect_course_background);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item_course_history);

        }
    }
}
