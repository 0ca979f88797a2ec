/*
 * Lists evaluation-type labels as selectable chips, painting the chosen one orange on its
 * highlighted background and the rest dark gray on a gray background, and reports taps together
 * with the label text. With no constructor, context stays null and newViewHolder falls back to the
 * parent's context for inflation. The items list stays null until assigned, and getItemCount then
 * yields zero rows. Clicks are wired once per holder in its constructor rather than on every bind.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;

public class EvaluateTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    private OnItemListener listener;
    /**
     * As an int field it starts at 0, so position 0 receives the selected styling unless the field
     * is changed.
     */
    private int selectedPosition;
    /**
     * A null listener is allowed; the holder's click handler checks for it and then ignores the
     * tap.
     */
    public void setOnItemListener(OnItemListener listener){
        this.listener=listener;
    }

    public EvaluateTypeViewHolder newViewHolder(ViewGroup viewGroup, int position) {
        View layout = LayoutInflater.from(context != null ? context : viewGroup.getContext()).inflate(R.layout.item_evalutae_type, viewGroup, false);
        return new EvaluateTypeViewHolder(layout);
    }

    public void bindViewHolder(EvaluateTypeViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // -1 leaves the item styling untouched
        if (selectedPosition!=-1){
            if (selectedPosition==position){
                holder.textView.setTextColor(Color.parseColor("#FF8440"));
                holder.textView.setBackgroundResource(R.drawable.datapopfour);
            }else{
                holder.textView.setTextColor(Color.parseColor("#303039"));
                holder.textView.setBackgroundResource(R.drawable.gray_da_four);

            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EvaluateTypeViewHolder) holder, position);
    }
    public interface OnItemListener{
        void onItemClick(View view, int position,String id);
    }
    class EvaluateTypeViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public EvaluateTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item_evalutae_type);
            // Registered once per holder, so rebinding never replaces it and no listener objects
            // are created per bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The position is looked up at tap time with getLayoutPosition, so the
                        // index and the label passed as the third argument match the row as
                        // currently laid out.
                        listener.onItemClick(v,getLayoutPosition(),items.get(getLayoutPosition()));


                    }

                }
            });

        }
    }
}
