/*
 * Lists questions with their answers in a RecyclerView, followed by one extra footer row that
 * always shows a "no more" message. getItemCount adds one to the data size, and getItemViewType
 * gives the last position type 1. For that position onCreateViewHolder inflates the footer, and
 * every other position gets a question row. Question rows mask the asker's name, format the time
 * through TimeUtil and send clicks with their position to an optional listener.
 */
package net.lanterio.edu.adapter.home;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.home.QuestionListBean;
import net.lanterio.edu.util.TimeUtil;

public class QuestionListAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list, stored without copying; its current size decides where the footer sits.
     */
    private List<QuestionListBean.DatasBean> datas;

    private QuestionItemClickListener itemClickListener;

    public Activity activity;

    public QuestionListAdapter(List<QuestionListBean.DatasBean> datas, Activity activity){
        this.datas = datas;
        this. activity =activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from getItemViewType for the final position; every other row gets the
        // default type from super.
        if (viewType==1){
            Log.i("tag","onCreateViewHolder:FOOT_VIEW ");
            // Inflated with no parent, so the root layout params in the footer XML are not applied
            // from the RecyclerView.
            View foot_item = View.inflate(activity, R.layout.foot_item_layout,null);
            return new FootViewHolder(foot_item);
        }
        Log.i("tag","onCreateViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The footer holder fails this check, so binding it does nothing; its text is set once,
        // when the holder is built.
        if(holder instanceof QuestionViewHolder){

            QuestionViewHolder itemHolder = (QuestionViewHolder)holder;

            QuestionListBean.DatasBean item = datas.get(position);

            // Keeps only the first character and adds four asterisks, so the name "Zhang" shows as
            // "Z****". An empty name shows just "****".
            if(item.getUser_name().length()>0){

                String sub_string = item.getUser_name().substring(0,1)+"****";

                itemHolder.nameText.setText(sub_string);
            }else{
                itemHolder.nameText.setText("****");
            }

            String time = TimeUtil.formatTime(item.getAt());

            itemHolder.timeText.setText(time);
            itemHolder.contentText.setText(item.getQuest());
            itemHolder.content1Text.setText(item.getAnswer());

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks, and with none set a click is ignored. The position is the final
            // value captured when the row was bound.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(QuestionItemClickListener listener) {

        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {

        // The extra row is the footer, so an empty list still shows one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This is the same as position == datas.size(); with 5 questions, position 5 is the
        // footer.
        if ((position + 1) == (datas.size() + 1)) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    static class FootViewHolder extends RecyclerView.ViewHolder
    {
        private ProgressBar progressBar;
        private TextView loadText;
        private TextView loadComplete;
        private RelativeLayout footLayout;


        /**
         * Hides the progress bar and the loading text and shows only the fixed completion message;
         * this adapter never switches the footer to a loading state.
         */
        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.mtv_foot);
            loadText = itemView.findViewById(R.id.load_text);
            loadComplete = itemView.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            footLayout = itemView.findViewById(R.id.foot_lin);
            loadComplete.setVisibility(View.VISIBLE);
            loadComplete.setText("没有更多了~");
        }
    }

    //布局
    final class QuestionViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView content1Text;

        public QuestionViewHolder(View itemView) {

            super(itemView);

            headImage = itemView.findViewById(R.id.iv_question_list_head);
            nameText = itemView.findViewById(R.id.tv_question_list_name);
            timeText = itemView.findViewById(R.id.tv_question_list_time);
            contentText = itemView.findViewById(R.id.tv_question_list_content);
            content1Text = itemView.findViewById(R.id.tv_question_list_content1);
        }
    }

    /**      * item点击接口      */
    public interface QuestionItemClickListener {
        /**
         * Receives the clicked row's view and its index in datas.
         */
        void onItemClick(View view, int position);
    }
}
