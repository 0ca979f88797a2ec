/*
 * Lists mock exams with a title, a time window, a score breakdown built from topic info, and a
 * start button. The button's text, its background and whether the row is clickable all depend on
 * now_status and on whether a score exists. Status 2 with no score is the only case where tapping
 * the row calls onStartClick. The score link is shown whenever has_score is true and calls
 * onScoreClick. Both callbacks go to the OnExamClickListener set through setOnItemClickListener.
 */
package net.lanterio.edu.adapter.subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.SimulatedExamBean;
import net.lanterio.edu.util.TimeUtil;

public class SimulatedExamAdapter extends RecyclerView.Adapter {
    Context context;
    private List<SimulatedExamBean.DataListItem> exams;

    public SimulatedExamAdapter(List<SimulatedExamBean.DataListItem> exams, Context context) {
        this.context = context;
        this.exams = exams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so the item root gets
        // layout params from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simulated_exam, parent, false);
        return new SimulatedExamAdapter.SimulatedExamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimulatedExamAdapter.SimulatedExamViewHolder viewHolder = (SimulatedExamViewHolder) holder;
        SimulatedExamBean.DataListItem item = exams.get(position);
        viewHolder.titleText.setText(item.getTitle());

        // The score link's visibility is set on every bind. It gets a click handler only while
        // visible, and the handler passes the bound position.
        if (item.isHas_score()) {
            viewHolder.achievementText.setVisibility(View.VISIBLE);
            viewHolder.achievementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onScoreClick(v,position);
                }
            });
        }else {
            viewHolder.achievementText.setVisibility(View.GONE);
        }


        // The start and end times are each formatted with TimeUtil.formatExamTime and joined with
        // a hyphen.
        String timeRange = TimeUtil.formatExamTime(item.getS_at()) + "-" + TimeUtil.formatExamTime(item.getE_at());
        viewHolder.timeText.setText(timeRange);

        SimulatedExamBean.DataListItem.DataListItemInfo topic_info = item.getTopic_info();

        // When topic info is null, both the full-score text and the breakdown text are cleared.
        if (topic_info != null) {
            viewHolder.dividerText.setText("满分" + topic_info.getFull_score() + "分");
            // Each topic adds one line, and a newline is inserted only before the second and later
            // lines. For example, a topic named X with 10 questions at 2 points each adds
            // "X10道,每道题2分".
            if (topic_info.getTopics() != null && topic_info.getTopics().size() > 0){
                StringBuffer sb = new StringBuffer();
                for (int i=0;i<topic_info.getTopics().size();i++){
                    if (sb.length() > 0){
                        sb.append("\n");
                    }
                    SimulatedExamBean.DataListItem.DataListItemInfoItem topic = topic_info.getTopics().get(i);
                    sb.append(topic.getType_name()+topic.getQuest_count()+"道,每道题"+topic.getScore()+"分");
                }
                viewHolder.numText.setText(sb);
            }else {
                // A null or empty topic list shows the placeholder, while the full-score line
                // stays.
                viewHolder.numText.setText("暂无");
            }
        } else {
            // Clearing both texts keeps a recycled row from showing the previous exam's breakdown.
            viewHolder.dividerText.setText("");
            viewHolder.numText.setText("");
        }
        int now_status = item.getNow_status();
        // Removes any row click handler left from an earlier binding before the status decides
        // whether to add one. Without this, a recycled row could still start an exam.
        viewHolder.itemView.setOnClickListener(null);
        // Status 2 shows the start icon. If a score already exists, the button reads "考试完成" with
        // the inactive background and the row stays unclickable.
        if (now_status == 2){
            viewHolder.stateImage.setImageResource(R.mipmap.iv_item_simulated_exam_start);
            if (item.isHas_score()){
                viewHolder.startText.setText("考试完成");
                viewHolder.startText.setBackgroundResource(R.drawable.bg_item_simulated_exam_commit_false);
            }else {
                viewHolder.startText.setText("开始考试");
                viewHolder.startText.setBackgroundResource(R.drawable.bg_item_simulated_exam_commit);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onStartClick(v,position);
                    }
                });
            }

            // The tip text is hidden in every status branch.
            viewHolder.tipText.setVisibility(View.GONE);
        }else if (now_status == 3){
            viewHolder.startText.setText("考试结束");
            viewHolder.startText.setBackgroundResource(R.drawable.bg_item_simulated_exam_commit_false);
            viewHolder.stateImage.setImageResource(R.mipmap.iv_item_simulated_exam_over);
            viewHolder.tipText.setVisibility(View.GONE);
        }else {
            viewHolder.tipText.setVisibility(View.GONE);
            viewHolder.stateImage.setImageResource(R.mipmap.iv_item_simulated_exam_nostart);
            viewHolder.startText.setText("等待考试");
            viewHolder.startText.setBackgroundResource(R.drawable.bg_item_simulated_exam_commit_false);
        }
    }

    @Override
    public int getItemCount() {
        // One row per exam, so an empty list shows nothing.
        return exams.size();
    }

    class SimulatedExamViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView achievementText;
        private final TextView timeText;
        private final TextView dividerText;
        private final TextView numText;
        private final ImageView stateImage;
        private final TextView startText;
        private final TextView tipText;

        public SimulatedExamViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_title);
            achievementText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_achievement);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_time);
            dividerText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_dividet);
            numText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_num);
            stateImage = (ImageView) itemView.findViewById(R.id.iv_item_simulated_exam_state);
            startText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_start);
            tipText = (TextView) itemView.findViewById(R.id.tv_item_simulated_exam_tip);
        }
    }

    /**
     * Both the score link and the start handler call this field directly when clicked.
     */
    private OnExamClickListener listener;

    public void setOnItemClickListener(OnExamClickListener listener) {
        this.listener = listener;
    }

    /**
     * onStartClick fires only from the row itself in status 2 with no score, and onScoreClick
     * fires only from the score link.
     */
    public interface OnExamClickListener {
        void onStartClick(View view,int position);
        void onScoreClick(View view,int position);
    }
}
