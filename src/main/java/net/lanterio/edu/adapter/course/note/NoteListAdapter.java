/*
 * Feeds a ListView with note rows that show a class name, a marked time and the note text, and
 * forwards taps and long presses with the row position to a single NoteItemListener. getView
 * reuses convertView along with the NoteViewHolder stored on its tag, so child views are looked up
 * only once per row view. Each field falls back to empty text, so a reused row does not keep the
 * previous note's values.
 */
package net.lanterio.edu.adapter.course.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.util.TimeUtil;

public class NoteListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<NoteListBean.DataBean> notes;
    private NoteItemListener itemListener;
    public NoteListAdapter(Context context, List<NoteListBean.DataBean> notes) {
        this.context = context;
        this.notes = notes;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so item ids do not tell notes apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder = null;
        // A null convertView means a fresh row, so it is inflated and its lookups are cached on
        // its tag. Otherwise the tag holds the holder made for that view earlier.
        if (convertView == null) {
            holder = new NoteViewHolder();
            // Inflated with a null parent, so layout_ attributes on the item's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_note_list,null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_note_list_item_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_note_list_item_time_text);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_note_list_item_content);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        NoteListBean.DataBean dataBean = notes.get(position);
        // A null entry skips all three setText calls, so the row keeps whatever text it last
        // showed.
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getPyaclass_name())) {
                holder.nameText.setText(dataBean.getPyaclass_name());
            } else {
                holder.nameText.setText("");
            }
            // Only a positive time point is shown, formatted by TimeUtil.formatDuration. A value
            // of 0 or less clears the field.
            if (dataBean.getTime_point()> 0) {
                holder.timeText.setText("标记时间:" + TimeUtil.formatDuration(dataBean.getTime_point()));
            } else {
                holder.timeText.setText("");
            }
            if (!TextUtils.isEmpty(dataBean.getDesc())) {
                holder.contentText.setText(dataBean.getDesc());
            } else {
                holder.contentText.setText("");
            }
        }
        // Both listeners are set again on each call so they capture this call's position.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v,position);
                }
                // Consumed, so lifting the finger doesn't also fire the click.
                return true;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position);
                }

            }
        });
        return convertView;
    }
    /**
     * Holds the three text views of a row. It is stored on the row view's tag so later getView
     * calls can reuse it.
     */
    class NoteViewHolder {
        TextView timeText;
        TextView contentText;
        TextView nameText;
    }
    /**
     * One listener receives both taps and long presses. Passing null makes both do nothing.
     */
    public void setOnItemClickListener(NoteItemListener listener) {
        this.itemListener = listener;
    }
    public interface NoteItemListener {
        void onItemLongClick(View v,int position);
        void onItemClick(View v,int position);
    }
}
