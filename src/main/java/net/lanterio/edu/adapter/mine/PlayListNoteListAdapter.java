/*
 * Shows a user's notes, each with an optional title, a courseware name, a marked time formatted by
 * TimeUtil and the note text. Every field has an else branch that resets its view, because rows
 * are recycled and would otherwise keep the previous note's values. Taps and long presses pass the
 * row position to an optional OnNoteActionListener; with no listener set, both are ignored.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.util.TimeUtil;

public class PlayListNoteListAdapter extends RecyclerView.Adapter {
    public Context context;
    private List<NoteListBean.DataBean> notes;
    /**
     * Optional; both click handlers check it for null before calling.
     */
    private OnNoteActionListener listener;
    public PlayListNoteListAdapter(List<NoteListBean.DataBean> notes, Context context){
        this.notes=notes;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_note_lists, parent, false);

        return new PlayListNoteListAdapter.NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast always succeeds, because onCreateViewHolder only creates NoteViewHolder.
        PlayListNoteListAdapter.NoteViewHolder noteHolder=(PlayListNoteListAdapter.NoteViewHolder) holder;
        NoteListBean.DataBean data = notes.get(position);
        // A null entry skips all binding, so the recycled row keeps whatever texts and listeners
        // it last had.
        if (data != null) {
            if(!TextUtils.isEmpty(data.getRootName())) {
                noteHolder.titleView.setText(data.getRootName());
                noteHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                // An empty root name hides the title, and the text left in it is not cleared.
                noteHolder.titleView.setVisibility(View.GONE);
            }
            // An empty value clears the view's current text.
            if (!TextUtils.isEmpty(data.getPyaclass_name())) {
                noteHolder.nameView.setText(data.getPyaclass_name());
            } else {
                noteHolder.nameView.setText("");
            }
            // A time point of zero or less clears the text instead of showing a time.
            if (data.getTime_point() > 0) {
                noteHolder.timeView.setText("标记时间:"+ TimeUtil.formatDuration(data.getTime_point()));
            } else {
                noteHolder.timeView.setText("");
            }
            if (!TextUtils.isEmpty(data.getDesc())) {
                noteHolder.contentView.setText(data.getDesc());
            } else {
                noteHolder.contentView.setText("");
            }

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null){
                        // position is the one captured at bind time.
                        listener.onNoteLongClick(v,position);
                    }
                    // Consumed, so lifting the finger doesn't also fire onNoteClick.
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        listener.onNoteClick(v, position);
                    }
                }
            });


        }

    }
    public void setOnItemClickListener(OnNoteActionListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // notes must be non-null; a null list throws here.
        return notes.size();
    }

    public interface OnNoteActionListener{
        void onNoteLongClick(View view,int position);
        void onNoteClick(View view,int position);
    }

    final class NoteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;                //列表标题
        TextView nameView;                //课件名称
        TextView timeView;                 //标记时间
        TextView contentView;              //笔记内容
        public NoteViewHolder(View root) {
            super(root);
            titleView = (TextView) root.findViewById(R.id.tv_notes_list_item_names);
            nameView = (TextView) root.findViewById(R.id.tv_notes_list_item_name);
            timeView = (TextView) root.findViewById(R.id.tv_notes_list_item_time_text);
            contentView = (TextView) root.findViewById(R.id.tv_notes_list_item_content);


        }
    }
}
