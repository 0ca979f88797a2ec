/*
 * Shows question-type counts for a subject. There is one row per type with its name and a "共N题"
 * count, and the first row also carries a header block with the total across all types. When the
 * list is empty, getItemCount still reports one row. onBindViewHolder fills that row with a zero
 * total and hides the per-type block, so the total header is always visible.
 */
package net.lanterio.edu.adapter.subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.IntroduceBean;

public class IntrduceAdapter extends RecyclerView.Adapter {
    /**
     * Shared across bindings. It is reset to zero and rebuilt each time position 0 is bound, so it
     * holds the most recently computed total.
     */
    private int totalCount = 0;
    private Context context;
    private final List<IntroduceBean.DataBean.TqTypeListBean> items;

    public IntrduceAdapter(Context context, List<IntroduceBean.DataBean.TqTypeListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intrduce, parent, false);
        return new IntrduceAdapter.IntroduceViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, relying on onCreateViewHolder always returning
        // IntroduceViewHolder.
        IntrduceAdapter.IntroduceViewHolder viewHolder = (IntroduceViewHolder) holder;

        if (items.size() > 0) {
            viewHolder.listLayout.setVisibility(View.VISIBLE);
            viewHolder.topicText.setText(items.get(position).getName());
            viewHolder.quantityText.setText("共" + items.get(position).getNum() + "题");
            // Only the first row shows the total header. Other rows hide it explicitly, so a
            // recycled first-row view does not show the header a second time.
            if (position == 0) {
                viewHolder.allLayout.setVisibility(View.VISIBLE);
                totalCount = 0;
                // The count text is rewritten on every pass, and the value after the last pass is
                // what stays. For example, counts 10, 5 and 3 end with totalCount 18 and the text
                // "共18题".
                for (int i = 0; i < items.size(); i++) {
                    totalCount += items.get(i).getNum();
                    viewHolder.allCountText.setText("共" + totalCount + "题");
                    viewHolder.allLabelText.setText("题目总数量");
                }
            } else {
                viewHolder.allLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.allCountText.setText("共0题");
            viewHolder.allLabelText.setText("题目总数量");
            viewHolder.allLayout.setVisibility(View.VISIBLE);
            viewHolder.listLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty, so onBindViewHolder can show the zero-total
        // placeholder.
        if (items.size() > 0) {
            return items.size();
        } else {
            return 1;
        }
    }

    class IntroduceViewHolder extends RecyclerView.ViewHolder {

        private final TextView topicText;
        private final TextView quantityText;
        private final RelativeLayout allLayout;
        private final RelativeLayout listLayout;
        private final TextView allLabelText;
        private final TextView allCountText;

        public IntroduceViewHolder(View itemView, int viewType) {
            super(itemView);
            topicText = (TextView) itemView.findViewById(R.id.data_test_paper_item_topic);
            quantityText = (TextView) itemView.findViewById(R.id.data_test_paper_item_quantity);
            allLabelText = (TextView) itemView.findViewById(R.id.data_test_all);
            allCountText = (TextView) itemView.findViewById(R.id.data_all_num);
            allLayout = (RelativeLayout) itemView.findViewById(R.id.re_all);
            listLayout = (RelativeLayout) itemView.findViewById(R.id.re_list);
        }
    }
}
