/*
 * Shows question-type labels with at most one highlighted row. When selectedPosition is -1, every
 * row goes back to the text colours and background the TextView had when its holder was created.
 * Otherwise the selected row is drawn white on datapopfour and all other rows dark on
 * gray_da_four. A click only reports the position and label to the listener and does not change
 * the highlight; the caller must call setSelectedPosition for that.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;

public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.QuestionTypeViewHolder> {
    private Context context;
    private List<String> items;

    /**
     * -1 means nothing is selected and rows use their default look; any other value, including one
     * past the end, switches every row to the selected or unselected style.
     */
    private int selectedPosition=-1;
    private OnQuestionTypeClickListener listener;


    public interface OnQuestionTypeClickListener {
        void onItemClick(View view, int position, String type);
    }

    public void setOnItemListener(OnQuestionTypeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds all rows, since both the old and the new selected row must be redrawn.
        notifyDataSetChanged();
    }
    public QuestionTypeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public QuestionTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_type, parent, false);
        return new QuestionTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionTypeViewHolder holder, int position) {
        holder.textView.setText(items.get(position));

        if (selectedPosition!=-1){
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
                holder.textView.setBackgroundResource(R.drawable.datapopfour);
            } else {
                holder.textView.setTextColor(Color.parseColor("#303039"));
                holder.textView.setBackgroundResource(R.drawable.gray_da_four);
            }
        } else {
            // Restores the look saved in the holder's constructor, which undoes a highlight left
            // on a recycled view.
            holder.textView.setTextColor(holder.defaultTextColors);
            holder.textView.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class QuestionTypeViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ColorStateList defaultTextColors;
        Drawable defaultBackground;

        public QuestionTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_question_type);
            // Captured before any bind changes the view, so these hold the layout's own styling.
            defaultTextColors = textView.getTextColors();
            defaultBackground = textView.getBackground();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than captured at bind, so it
                        // follows the row's current place in the layout.
                        listener.onItemClick(v, getLayoutPosition(), items.get(getLayoutPosition()));
                    }
                }
            });
        }
    }
}
