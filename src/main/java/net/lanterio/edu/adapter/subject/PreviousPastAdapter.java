/*
 * Lists practice sets of one category, chosen by the type string given at construction. Each row
 * shows a name and a question total. Type "7" adds the count of remaining wrong questions, and
 * types "1", "2" and "3" draw a five-star skill rating. For types "6", "7" and "8" the skill block
 * is hidden. Row taps go, with their position, to the listener from setOnItemClickListener, and
 * setItems swaps the list and rebinds every row.
 */
package net.lanterio.edu.adapter.subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.SubjectListNewBean;

public class PreviousPastAdapter extends RecyclerView.Adapter {
    Context context;
    private List<SubjectListNewBean.DataItemBean> items;
    /**
     * type.equals is called on this value during binding, so it must not be null.
     */
    String type;
    /**
     * Reassigned at the start of each bind to the holder being bound. After binding it refers to
     * the last row bound.
     */
    private PreviousPastAdapter.PreviousPastViewHolder currentHolder;

    public PreviousPastAdapter(List<SubjectListNewBean.DataItemBean> items, Context context, String type) {
        this.type = type;
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suject_zhen, null);
        return new PreviousPastAdapter.PreviousPastViewHolder(view);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every visible row is rebound
     * from the new list.
     */
    public void setItems(List<SubjectListNewBean.DataItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = (PreviousPastAdapter.PreviousPastViewHolder) holder;
        // Types "1" to "3" and any unlisted type leave the skill block's visibility as it already
        // is. Only "6", "7" and "8" set it to GONE.
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
        } else if (type.equals("6")) {
            currentHolder.skilledLayout.setVisibility(View.GONE);
        } else if (type.equals("7")) {
            currentHolder.skilledLayout.setVisibility(View.GONE);
        } else if (type.equals("8")) {
            currentHolder.skilledLayout.setVisibility(View.GONE);
        }
        SubjectListNewBean.DataItemBean itemBean = items.get(position);
        currentHolder.titleText.setText(itemBean.getName());
        // For type "7", a total of 20 with 4 remaining gives "共20道    剩余错题4道". Every other type
        // shows only "共20道".
        if (type.equals("7")){
            currentHolder.sumUpText.setText("共"+itemBean.getTotal()+"道"+"    剩余错题"+itemBean.getRemain()+"道");
        }else {
            currentHolder.sumUpText.setText("共"+itemBean.getTotal()+"道");
        }
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
          // Each of the five star slots gets the filled icon when its index is below the skill
          // value and the empty icon otherwise. With skill 3, stars one to three are filled and
          // four and five are empty. A skill of 0 or less leaves all five empty, and 5 or more
          // fills all five.
          int num = itemBean.getSkill();
          for (int i=0;i<5;i++){
              if (i<num){
                  if (i == 0) {
                      currentHolder.star1Image.setImageResource(R.mipmap.ic_item_topic_true);
                  } else if (i == 1) {
                      currentHolder.star2Image.setImageResource(R.mipmap.ic_item_topic_true);
                  } else if (i == 2) {
                      currentHolder.star3Image.setImageResource(R.mipmap.ic_item_topic_true);
                  } else if (i == 3) {
                      currentHolder.star4Image.setImageResource(R.mipmap.ic_item_topic_true);
                  } else if (i == 4) {
                      currentHolder.star5Image.setImageResource(R.mipmap.ic_item_topic_true);
                  }
              }else {
                  if (i == 0) {
                      currentHolder.star1Image.setImageResource(R.mipmap.ic_item_topic_false);
                  } else if (i == 1) {
                      currentHolder.star2Image.setImageResource(R.mipmap.ic_item_topic_false);
                  } else if (i == 2) {
                      currentHolder.star3Image.setImageResource(R.mipmap.ic_item_topic_false);
                  } else if (i == 3) {
                      currentHolder.star4Image.setImageResource(R.mipmap.ic_item_topic_false);
                  } else if (i == 4) {
                      currentHolder.star5Image.setImageResource(R.mipmap.ic_item_topic_false);
                  }
              }

          }
        }
        // Position is fixed at bind time, while the listener field is read only when the row is
        // clicked.
        currentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per practice set, so an empty list shows nothing.
        return items.size();
    }

    class PreviousPastViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final ImageView logoImage;
        private final TextView sumUpText;
        private final LinearLayout skilledLayout;
        private final LinearLayout subjectLayout;
        private final ImageView star1Image;
        private final ImageView star2Image;
        private final ImageView star3Image;
        private final ImageView star4Image;
        private final ImageView star5Image;

        public PreviousPastViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.data_title);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_zhen_logo);
            sumUpText = (TextView) itemView.findViewById(R.id.data_sum_up);
            skilledLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_topic_skilled);
            subjectLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_subjct_zhen);
            star1Image = (ImageView) itemView.findViewById(R.id.iv_item_topic_skilled_1);
            star2Image = (ImageView) itemView.findViewById(R.id.iv_item_topic_skilled_2);
            star3Image = (ImageView) itemView.findViewById(R.id.iv_item_topic_skilled_3);
            star4Image = (ImageView) itemView.findViewById(R.id.iv_item_topic_skilled_4);
            star5Image = (ImageView) itemView.findViewById(R.id.iv_item_topic_skilled_5);
        }
    }

    /**
     * Read when a row is tapped. It stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
