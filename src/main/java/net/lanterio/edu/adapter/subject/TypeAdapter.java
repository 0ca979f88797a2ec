/*
 * Shows chapters as toggleable chips, where the first chip and the other chips are kept mutually
 * exclusive. A parallel list of booleans, one per chapter, tracks the selection, and tap handling
 * keeps at least one flag true. getSelectedChapters turns the flags back into chapter objects in
 * list order. Each tap updates the flags and notifies the affected rows, which then rebind with a
 * highlighted or plain style.
 */
package net.lanterio.edu.adapter.subject;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.ChapterBean;

public class TypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChapterBean.DataBean> chapters;

    public interface TypeClickListener {
        void onTypeClick(View v, int position, String name);
    }

    private TypeClickListener listener;

    /**
     * Index i mirrors chapters.get(i); the constructor fills it so that only index 0 starts
     * selected.
     */
    private List<Boolean> selected = new ArrayList<>();

    /**
     * Appends rather than replaces, so it expects an empty list; with 3 chapters it yields true,
     * false, false.
     */
    public void initSelection() {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (i == 0) {
                    selected.add(true);
                } else {
                    selected.add(false);
                }
            }
        }
    }

    public List<ChapterBean.DataBean> getSelectedChapters() {
        List<ChapterBean.DataBean> target = new ArrayList<>();
        // Walks the flags in order, so the result keeps chapter order; if chapters is null,
        // nothing is added.
        if (selected != null) {
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    if (chapters != null)
                        target.add(chapters.get(i));
                }
            }
        }
        return target;
    }

    /**
     * Uses the same appending fill as initSelection, followed by a full redraw; selectItem clears
     * the list first so there stays exactly one flag per chapter.
     */
    public void resetSelection() {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (i == 0) {
                    selected.add(true);
                } else {
                    selected.add(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 must exist, so this throws if the flag list is empty.
     */
    public void unselectFirst() {
        selected.set(0, false);
        notifyItemChanged(0);
    }

    public TypeAdapter(Context context, List<ChapterBean.DataBean> typeBeanList) {
        this.context = context;
        this.chapters = typeBeanList;
        initSelection();
    }

    public void setOnItemListener(TypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TypeViewHolder) holder, position);
    }

    public TypeViewHolder createHolder(ViewGroup parent, int type) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type, parent, false));
    }

    /**
     * position is captured at bind time, and the click handler reads and writes the flag at that
     * index.
     */
    public void bindHolder(TypeViewHolder holder, final int position) {
        ChapterBean.DataBean dataBean = chapters.get(position);
        holder.nameText.setText(dataBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = selected.get(position);
                if (isSelected) {
                    // Tapping the first chip while it is selected does nothing, so it can't be
                    // switched off directly.
                    if (position == 0) {
                        return;
                    } else {
                        selected.set(position, false);
                        notifyItemChanged(position);

                        // Trace: with only index 2 true, tapping chip 2 clears it, the selected
                        // list becomes empty, and index 0 is set back to true so one chip stays
                        // selected.
                        List<ChapterBean.DataBean> selectedChapters = getSelectedChapters();
                        if (selectedChapters.size() == 0) {
                            selected.set(0, true);
                            notifyItemChanged(0);
                        }
                    }
                } else {
                    // selectItem runs before the flag is set: for index 2 it clears index 0 and
                    // then index 2 is marked; for index 0 it rebuilds the list so that only index
                    // 0 is true.
                    selectItem(position);
                    selected.set(position, true);
                    notifyItemChanged(position);
                }
            }
        });

        // The style follows the flag, so a rebind after any notify call shows the current
        // selection.
        if (selected.get(position)) {
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.datapopfour));
        } else {
            holder.nameText.setTextColor(Color.parseColor("#303039"));
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.gray_da_four));
        }
    }

    // Selecting the first item resets the selection; any other item deselects the first one
    public void selectItem(int index) {
        if (index == 0) {
            selected.clear();
            resetSelection();
        } else {
            unselectFirst();
        }
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout layout;

        public TypeViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lin_type);
            nameText = itemView.findViewById(R.id.tv_item_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TypeAdapter.this.listener != null) {
                        TypeAdapter.this.listener.onTypeClick(v, TypeViewHolder.this.getLayoutPosition(),
                                (chapters.get(TypeViewHolder.this.getLayoutPosition())).getName());
                    }
                }
            });
        }
    }
}
