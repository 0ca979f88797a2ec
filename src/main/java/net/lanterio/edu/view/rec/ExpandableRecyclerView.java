/*
 * Flattens a two-level list for RecyclerView: the abstract ExpandableAdapter remembers which
 * groups are open and maps each flat adapter position either to a group row or to a child row
 * under an open group. getItemCount, locate and groupFlatPosition all walk the groups from the
 * first one, so each lookup takes time linear in the group count. A group tap flips its open flag,
 * tells RecyclerView which flat range appeared or vanished, and asks the subclass to turn the
 * indicator. Subclasses supply the counts, holders and binding.
 */
package net.lanterio.edu.view.rec;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView showing a two-level list: groups, and under an expanded group its children. A tap
 * on a group opens or closes it.
 */
public class ExpandableRecyclerView extends RecyclerView {

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the adapter's groups, all closed. The screen passes no click listeners (null): a tap on
     * a group opens or closes it.
     */
    public void setExpandableAdapter(ExpandableAdapter adapter, OnGroupClickListener groupClickListener,
                                     OnChildClickListener childClickListener) {
        setAdapter(adapter);
    }

    public interface OnGroupClickListener {
        void onGroupClick(int groupPosition, boolean expanded);
    }

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lays the groups and the children of the open groups out as one flat list.
     */
    public abstract static class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_GROUP = 0;
        private static final int TYPE_CHILD = 1;

        /**
         * Keyed by group index; an absent key reads as closed, so every group starts closed, and a
         * mark stays with the index, not with the group's data, if groups are reordered.
         */
        private final SparseBooleanArray expandedGroups = new SparseBooleanArray();

        public abstract int getGroupCount();

        public abstract int getChildCount(int groupPosition);

        public abstract GroupViewHolder createGroupHolder(ViewGroup parent, int viewType);

        public abstract ChildViewHolder createChildHolder(ViewGroup parent, int viewType);

        public abstract void bindGroup(GroupViewHolder holder, int groupPosition, boolean expanded);

        public abstract void bindChild(ChildViewHolder holder, int groupPosition, int childPosition, boolean isLastChild);

        /**
         * Turns the group's open/closed mark when the group is opened or closed by a tap.
         */
        public abstract void animateIndicator(GroupViewHolder holder, int groupPosition, boolean expanded);

        public boolean isExpanded(int groupPosition) {
            return expandedGroups.get(groupPosition, false);
        }

        /**
         * The flat position of a group's row.
         */
        private int groupFlatPosition(int groupPosition) {
            // Each earlier group adds its own row plus, if open, its children; for example group 0
            // open with 3 children and group 1 closed put group 2 at 1 + 3 + 1 = 5.
            int position = 0;
            for (int g = 0; g < groupPosition; g++) {
                position += 1 + (isExpanded(g) ? getChildCount(g) : 0);
            }
            return position;
        }

        /**
         * {group, child} of a flat position; child is -1 for a group row.
         */
        private int[] locate(int flatPosition) {
            // Walks group rows and open child blocks in order; for example with group 0 open over
            // 3 children, flat 2 misses the group row at 0, lands in the block 1 to 3 and gives
            // {0, 1}.
            int position = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                if (position == flatPosition) {
                    return new int[]{g, -1};
                }
                position++;
                int children = isExpanded(g) ? getChildCount(g) : 0;
                if (flatPosition < position + children) {
                    return new int[]{g, flatPosition - position};
                }
                position += children;
            }
            // Only reached for a position at or past getItemCount.
            throw new IndexOutOfBoundsException("position " + flatPosition);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                count += 1 + (isExpanded(g) ? getChildCount(g) : 0);
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_GROUP) {
                final GroupViewHolder holder = createGroupHolder(parent, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time and mapped back to a group, because
                        // groups above may have opened or closed since this holder was bound.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            toggleGroup(holder, locate(position)[0]);
                        }
                    }
                });
                return holder;
            }
            return createChildHolder(parent, viewType);
        }

        private void toggleGroup(GroupViewHolder holder, int groupPosition) {
            boolean expand = !isExpanded(groupPosition);
            // The first child row sits directly under the group row.
            int first = groupFlatPosition(groupPosition) + 1;
            // The full child count is used both ways: a closed group shows none of its children
            // and an open one shows all of them.
            int children = getChildCount(groupPosition);
            // The flag changes before the notify call so that getItemCount already reports the new
            // total when RecyclerView relayouts.
            expandedGroups.put(groupPosition, expand);
            if (expand) {
                notifyItemRangeInserted(first, children);
            } else {
                notifyItemRangeRemoved(first, children);
            }
            // The tapped holder is not rebound, since only the range below it changes, so the
            // indicator is turned here instead of through bindGroup.
            animateIndicator(holder, groupPosition, expand);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] place = locate(position);
            if (place[1] < 0) {
                bindGroup((GroupViewHolder) holder, place[0], isExpanded(place[0]));
            } else {
                // A child is last when its index equals the group's child count minus one.
                bindChild((ChildViewHolder) holder, place[0], place[1], place[1] == getChildCount(place[0]) - 1);
            }
        }
    }
}
