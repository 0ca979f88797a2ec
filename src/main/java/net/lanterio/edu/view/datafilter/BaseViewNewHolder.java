package net.lanterio.edu.view.datafilter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that looks its child views up once by id and keeps them.
 */
public class BaseViewNewHolder extends RecyclerView.ViewHolder {

    protected Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewNewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
