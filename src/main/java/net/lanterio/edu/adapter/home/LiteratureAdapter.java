/*
 * Shows literature entries as an expandable two-level list: each DataBean in items is a group, and
 * its getNext() list gives the child rows. The ExpandableRecyclerView base calls the create, bind
 * and animate overrides, which cast to this class's own holders and forward to the matching on*
 * methods. Tapping a child opens ShowPdfActivity with that child's url and title. A bound group
 * arrow rests at 0 or 90 degrees, and toggling a group animates it between those two angles.
 */
package net.lanterio.edu.adapter.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.jiangyi.ShowPdfActivity;
import net.lanterio.edu.bean.home.LiteratureBean;
import net.lanterio.edu.view.rec.ExpandableRecyclerView;

public class LiteratureAdapter extends ExpandableRecyclerView.ExpandableAdapter {

    private LayoutInflater inflater;

    /**
     * The caller's list, stored without copying; its size and each entry's next list decide the
     * group and child counts.
     */
    private List<LiteratureBean.DataBean> items;

    /**
     * Kept so a child click can build and start the PDF activity intent.
     */
    private Context context;

    public LiteratureAdapter(Context context, List<LiteratureBean.DataBean> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public void bindChild(ExpandableRecyclerView.ChildViewHolder holder, int groupPosition, int childPosition, boolean isLastChild) {
        // This cast holds because createChildHolder only ever returns LiteratureChildHolder
        // instances.
        onBindChild((LiteratureChildHolder) holder, groupPosition, childPosition, isLastChild);
    }

    @Override
    public void animateIndicator(ExpandableRecyclerView.GroupViewHolder holder, int position, boolean expanded) {
        // Like bindGroup, this relies on every group holder coming from onCreateGroupHolder.
        onAnimateIndicator((LiteratureGroupHolder) holder, position, expanded);
    }

    @Override
    public void bindGroup(ExpandableRecyclerView.GroupViewHolder holder, int position, boolean expanded) {
        onBindGroup((LiteratureGroupHolder) holder, position, expanded);
    }

    @Override
    public ExpandableRecyclerView.ChildViewHolder createChildHolder(ViewGroup parent, int viewType) {
        return onCreateChildHolder(parent, viewType);
    }

    @Override
    public ExpandableRecyclerView.GroupViewHolder createGroupHolder(ViewGroup parent, int viewType) {
        return onCreateGroupHolder(parent, viewType);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group expands to as many rows as its next list holds; a group with three files shows
        // three children.
        return items.get(groupPosition).getNext().size();
    }

    public LiteratureGroupHolder onCreateGroupHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view to its parent itself.
        View view = inflater.inflate(R.layout.item_liteature_parent, parent, false);
        return new LiteratureGroupHolder(view);
    }

    public LiteratureChildHolder onCreateChildHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_liteature_child, parent, false);
        return new LiteratureChildHolder(view);
    }

    /**
     * Binding sets the title and the arrow's resting rotation; onAnimateIndicator animates changes.
     */
    public void onBindGroup(LiteratureGroupHolder groupHolder, int position,  boolean expanded) {
        LiteratureBean.DataBean bean = items.get(position);

        groupHolder.titleText.setText(bean.getTitle());
        // Sets the final angle with no animation, so a recycled holder matches its group's current
        // state; 90 means expanded.
        groupHolder.arrowImage.setRotation(expanded ? 90 : 0);
    }

    public void onBindChild(LiteratureChildHolder childHolder, int groupPosition, int childPosition,  boolean isLastChild) {
        // Final so the click listener opens the item bound here and not whatever the holder shows
        // after it is reused.
        final LiteratureBean.DataItemBean item = items.get(groupPosition).getNext().get(childPosition);

        childHolder.titleText.setText(item.getTitle());

        //点击子项打开文献
        childHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the viewer from the adapter's context and passes the child's url and
                // title as extras under "url" and "name".
                Intent intent = new Intent(context, ShowPdfActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("name", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    public void onAnimateIndicator(LiteratureGroupHolder groupHolder, int position,  boolean expanded) {
        ObjectAnimator animator;

        // Expanding turns the arrow from 0 to 90 and collapsing turns it from 90 to 0. Both end on
        // the angles onBindGroup sets, so a later rebind does not make the arrow jump.
        if (expanded) {
            animator = ObjectAnimator.ofFloat(groupHolder.arrowImage, "rotation", 0, 90);
        } else {
            animator = ObjectAnimator.ofFloat(groupHolder.arrowImage, "rotation", 90, 0);
        }
        // Each toggle creates a new 300 ms animator on the arrow's rotation property.
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Holds the group title and the arrow that turns with the expansion state.
     */
    class LiteratureGroupHolder extends ExpandableRecyclerView.GroupViewHolder {
        TextView titleText;
        ImageView arrowImage;

        public LiteratureGroupHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.tv_item_parent);
            arrowImage = view.findViewById(R.id.iv_liteature);
        }
    }

    /**
     * Holds only the child title; onBindChild makes the whole itemView the click target.
     */
    class LiteratureChildHolder extends ExpandableRecyclerView.ChildViewHolder {
        TextView titleText;

        public LiteratureChildHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.tv_item_liteature_chile);
        }

    }
}
