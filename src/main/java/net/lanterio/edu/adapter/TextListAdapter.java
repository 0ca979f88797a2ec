/*
 * Adapts a list of strings to a ListView, one text row per entry, reusing recycled row views.
 */
package net.lanterio.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.lanterio.edu.R;

/**
 * One centred text row per entry, for the option list of SelectPopWindow.
 */
public class TextListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty here, but getItem and getView index the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse; the text is set
            // every time, because a recycled view still holds its old value.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_list, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_item_text_list);
        textView.setText(items.get(position));
        return convertView;
    }
}
