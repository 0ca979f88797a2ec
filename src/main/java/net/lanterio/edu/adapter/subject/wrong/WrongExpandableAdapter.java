/*
 * Renders a two-level list of wrong-answer menus: each group row is one item of type
 * WrongZhangJieMenuBean.Data, WrongShiJuanMenuBean.Data or WrongYueKaoMenuBean.Data, and its
 * single child row hosts a RecyclerView that lists that group's WrongMenuChildBean.Data entries
 * through WrongItemAdapter. Tapping a group toggles expansion when the item already holds child
 * data. Otherwise, with a positive count, the tap goes to the OnGroupActionListener, and a caller
 * can store the children it gets with setChildData so that later taps toggle. Buttons in the child
 * list start DoWrongExActivity with a query-style "content" string built from ids read from
 * AppPrefs in the constructor and the group's own ids.
 */
package net.lanterio.edu.adapter.subject.wrong;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.subject.DoWrongExActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.WrongMenuChildBean;
import net.lanterio.edu.bean.topic.WrongShiJuanMenuBean;
import net.lanterio.edu.bean.topic.WrongYueKaoMenuBean;
import net.lanterio.edu.bean.topic.WrongZhangJieMenuBean;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.DensityUtil2;

public class WrongExpandableAdapter<T> extends BaseExpandableListAdapter {

    /**
     * Group items, shared by reference with the caller; setChildData changes entries in place, and
     * every lookup indexes this list by group position.
     */
    public List<T> items;
    Activity activity;
    OnGroupActionListener groupListener;
    /**
     * Parsed from AppPrefs in the constructor and sent as the sid extra for WrongShiJuanMenuBean
     * groups.
     */
    int sid;
    /**
     * pid and token are read once in the constructor and appended to every DoWrongExActivity
     * content string, so later preference changes do not reach this adapter.
     */
    private final int pid;
    private final String token;

    /**
     * Attaches children to the group at groupPos through the matching bean's setData, and leaves
     * items of any other type unchanged. It does not notify the list; the rows appear the next
     * time getChildView binds this group. A position outside items throws
     * IndexOutOfBoundsException.
     */
    public void setChildData(int groupPos, List<WrongMenuChildBean.Data> childList) {
        T item = items.get(groupPos);
        if(item instanceof WrongZhangJieMenuBean.Data){
            WrongZhangJieMenuBean.Data data = (WrongZhangJieMenuBean.Data) item;
            data.setData(childList);
        }else if(item instanceof WrongShiJuanMenuBean.Data){
            WrongShiJuanMenuBean.Data data = (WrongShiJuanMenuBean.Data) item;
            data.setData(childList);
        }else if(item instanceof WrongYueKaoMenuBean.Data){
            WrongYueKaoMenuBean.Data data = (WrongYueKaoMenuBean.Data) item;
            data.setData(childList);
        }
    }

    /*内部类绑定对应的expandableList中group的ui界面*/
    public static class GroupViewHolder {
        public RelativeLayout container;
        public TextView nameText;
        public TextView numText;
        public ImageView stateImage;

        public GroupViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.tv_wrong_main_names);
            numText = (TextView) convertView.findViewById(R.id.tv_wrong_main_num);
            stateImage = (ImageView) convertView.findViewById(R.id.iv_wrong_main_state);
            container = (RelativeLayout) convertView.findViewById(R.id.rl_main_wrong);
        }
    }

    /**
     * Holds the RecyclerView of the single child row; it is looked up once per inflated view and
     * then reused through the view's tag.
     */
    static class ChildViewHolder {

        RecyclerView recyclerView;

        public ChildViewHolder(View inflate) {
            recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_wrong);
        }
    }

    /**
     * 构造函数的实现，传入数据、Activity和ExpandableListView
     */
    public WrongExpandableAdapter(List<T> items, Activity activity, ExpandableListView listView) {
        // Integer.parseInt throws NumberFormatException if either stored value is not a decimal
        // integer, so these preferences must be set before the adapter is built.
        sid = Integer.parseInt(AppPrefs.getInstance(activity).getString(Constants.new_sid));
        pid = Integer.parseInt(AppPrefs.getInstance(activity).getString(Constants.new_pid));
        token = AppPrefs.getInstance(activity).getString(Constants.token);

        this.items = items;
        this.activity = activity;
        this.listView = listView;
        activity.getWindowManager().getDefaultDisplay();

    }

    private ExpandableListView listView;

    @Override
    public int getGroupCount() {
        return items.size();// 父列表总数
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, whose RecyclerView shows all of that group's
        // entries, so the size of the child data never changes this count.
        return 1;// 子列表总数
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);// 根据groupPosition获取对应的当前对象
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is a constant placeholder; getChildView reads the real data from the
        // group item instead.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;// 这里直接返回

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, final boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        // Views are reused through the holder in the tag. The layout is inflated without a parent,
        // so the container's params come from its own parent in the XML and are cast to
        // LinearLayout.LayoutParams below, which throws ClassCastException if that parent is not a
        // LinearLayout.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            convertView = inflater.inflate(R.layout.item_wrong, null, true);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // count and small_id are final so the click listener can capture them, and small_id comes
        // from a different getter per bean type (subject id, type id or id). Any other item type
        // gets 0 for both and leaves the texts unset, so tapping it always shows the no-data
        // toast.
        final int count;
        final int small_id;
        final T item = items.get(position);

        if (item instanceof WrongZhangJieMenuBean.Data) {
            WrongZhangJieMenuBean.Data data1 = (WrongZhangJieMenuBean.Data) item;
            count = data1.getCount();
            small_id = data1.getSubject_id();
            groupViewHolder.nameText.setText(data1.getSubject_name());
            // The count is shown with 道题 appended, so a count of 12 gives "12道题".
            groupViewHolder.numText.setText(data1.getCount() + "道题");
        } else if (item instanceof WrongShiJuanMenuBean.Data) {
            WrongShiJuanMenuBean.Data data1 = (WrongShiJuanMenuBean.Data) item;
            count = data1.getCount();
            small_id = data1.getType_id();
            groupViewHolder.nameText.setText(data1.getType_name());
            groupViewHolder.numText.setText(data1.getCount() + "道题");
        } else if (item instanceof WrongYueKaoMenuBean.Data) {
            WrongYueKaoMenuBean.Data data1 = (WrongYueKaoMenuBean.Data) item;
            count = data1.getCount();
            small_id = data1.getId();
            groupViewHolder.nameText.setText(data1.getName());
            groupViewHolder.numText.setText(data1.getCount() + "道题");
        } else {
            count = 0;
            small_id = 0;
        }
        // Expanded groups get the top background, the open icon and a 1dp bottom margin so they
        // sit against their child row, while collapsed groups get 5dp of spacing. Setting all of
        // this on every bind keeps recycled views from carrying another group's state.
        groupViewHolder.stateImage.setVisibility(View.VISIBLE);
        groupViewHolder.stateImage.setImageResource(isExpanded ? R.mipmap.iv_wrong_kai : R.mipmap.iv_wrong_he);
        groupViewHolder.container.setBackgroundResource(isExpanded ? R.drawable.iv_wrong_item_top : R.drawable.iv_wrong_item);
        LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams) groupViewHolder.container.getLayoutParams();
        groupParams.bottomMargin = DensityUtil2.dp2px(activity, isExpanded ? 1.0F : 5.0F);
        groupViewHolder.container.setLayoutParams(groupParams);



        // A new listener is set on each bind and captures isExpanded, count and small_id from that
        // bind, so it relies on the list rebinding the row after each expand or collapse to see
        // the current state.
        groupViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<WrongMenuChildBean.Data> data = null;
                if (item instanceof WrongZhangJieMenuBean.Data) {
                    WrongZhangJieMenuBean.Data data1 = (WrongZhangJieMenuBean.Data) item;
                    data = data1.getData();
                } else if (item instanceof WrongShiJuanMenuBean.Data) {
                    WrongShiJuanMenuBean.Data data1 = (WrongShiJuanMenuBean.Data) item;
                    data = data1.getData();
                } else if (item instanceof WrongYueKaoMenuBean.Data) {
                    WrongYueKaoMenuBean.Data data1 = (WrongYueKaoMenuBean.Data) item;
                    data = data1.getData();
                }

                // Non-null child data means children are already stored, so the tap only toggles;
                // an empty but non-null list still expands to an empty RecyclerView.
                if (data != null) {
                    // The holder is restyled at once, before the list redraws, with the same
                    // values that getGroupView applies for the new state.
                    if (isExpanded) {
                        //闭合的样子
                        groupViewHolder.container.setBackgroundResource(R.drawable.iv_wrong_item);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupViewHolder.container.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtil2.dp2px(activity, 5.0F);
                        groupViewHolder.container.setLayoutParams(layoutParams);
                        groupViewHolder.stateImage.setImageResource(R.mipmap.iv_wrong_he);
                        listView.collapseGroup(position);
                    } else {
                        //展开的样子
                        groupViewHolder.container.setBackgroundResource(R.drawable.iv_wrong_item_top);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupViewHolder.container.getLayoutParams();
                        layoutParams.bottomMargin = DensityUtil2.dp2px(activity, 1.0F);
                        groupViewHolder.container.setLayoutParams(layoutParams);
                        groupViewHolder.stateImage.setImageResource(R.mipmap.iv_wrong_kai);
                        // Click handlers already run on the UI thread, so Activity.runOnUiThread
                        // executes this Runnable immediately, within the same tap.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.expandGroup(position);
                                listView.deferNotifyDataSetChanged();
                            }
                        });

                    }
                } else {
                    // Children are not loaded yet. With a positive count the listener gets the
                    // holder, the group's small_id, its position and the bound expanded state, so
                    // a WrongShiJuanMenuBean item with type id 7 and count 3 passes smallId 7. A
                    // count of 0 or less only shows a toast, and with no listener set the tap does
                    // nothing.
                    if(count > 0){
                        if(groupListener != null){
                            groupListener.onGroupAction(groupViewHolder,small_id,position,isExpanded);
                        }
                    }else {
                        ToastHelper.showToast(activity, "暂无错题数据");
                    }
                }
            }
        });


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated against the parent without attaching, so the child row gets list layout
            // params.
            convertView = inflater.inflate(R.layout.item_wrong_detail, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Each bind builds a new WrongItemAdapter from the group's current child list, so data
        // stored by setChildData shows up on the next bind.
        final T item = items.get(groupPosition);
        int small_id = 0;
        int big_id = 0;
        // A null group item leaves the recycled RecyclerView with the adapter it had before.
        if (item != null) {
            List childList = new ArrayList();
            if (item instanceof WrongZhangJieMenuBean.Data) {
                WrongZhangJieMenuBean.Data data = (WrongZhangJieMenuBean.Data) item;
                childList = data.getData();
                big_id = data.getSubject_id();
                // WrongZhangJieMenuBean groups send the subject id as sid and a fixed type_id of
                // 2.
                small_id = 2;
            } else if (item instanceof WrongShiJuanMenuBean.Data) {
                WrongShiJuanMenuBean.Data data = (WrongShiJuanMenuBean.Data) item;
                small_id = data.getType_id();
                // WrongShiJuanMenuBean groups send their own type id as type_id and the preference
                // sid as sid.
                big_id = sid;
                childList = data.getData();
            } else if (item instanceof WrongYueKaoMenuBean.Data) {
                WrongYueKaoMenuBean.Data data = (WrongYueKaoMenuBean.Data) item;
                // WrongYueKaoMenuBean groups set only the child list, so both ids keep their
                // initial value 0 in the content strings.
                childList = data.getData();
            }

            final List finalChildList = childList;
            final int finalSmall_id = small_id;
            int finalBig_id = big_id;
            // The click handlers index finalChildList, the same list given to this adapter, so
            // click positions map directly to child entries.
            WrongItemAdapter adapter = new WrongItemAdapter(R.layout.item_wrong_info, childList);
            if (childViewHolder.recyclerView != null) {
                childViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                childViewHolder.recyclerView.setAdapter(adapter);
            }

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });

            // Only the two views registered in WrongItemAdapter.convert reach this listener. Each
            // branch acts only when ClickUtil.isClickAllowed() returns true and then opens
            // DoWrongExActivity for the tapped child.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_wrong_child_destroy:
                            if (ClickUtil.isClickAllowed()) {
                                WrongMenuChildBean.Data data = (WrongMenuChildBean.Data) finalChildList.get(position);
                                Intent intent = new Intent(activity, DoWrongExActivity.class);
                                // This content string carries t_dotype=3 with the child's id as
                                // topic_id and is_see=0. For example, type_id 2, id 15, pid 4 and
                                // sid 9 give
                                // "&t_dotype=3&type_id=2&topic_id=15&errType=2&is_see=0&do_at=0&pid=4&sid=9&token="
                                // followed by the token.
                                intent.putExtra("content", "&t_dotype=3&type_id=" + finalSmall_id + "&topic_id=" + data.getId() +
                                        "&errType=2&is_see=0&do_at=0&pid=" + pid + "&sid=" + finalBig_id + "&token=" + token);
                                activity.startActivity(intent);
                            }
                            break;
                        case R.id.ll_wrong_child_look://查阅
                            if (ClickUtil.isClickAllowed()) {
                                WrongMenuChildBean.Data data = (WrongMenuChildBean.Data) finalChildList.get(position);
                                Intent intent = new Intent(activity, DoWrongExActivity.class);
                                // This one carries t_dotype=4 with the child's exam_id, is_see=1,
                                // show_err=1 and a literal s_type of [-1].
                                intent.putExtra("content", "&t_dotype=4&type_id=" + finalSmall_id + "&exam_id=" + data.getExam_id() +
                                        "&errType=2&is_see=1&do_at=0&pid=" + pid + "&sid=" + finalBig_id + "&show_err=1&s_type=" + "[-1]&token=" + token);
                                activity.startActivity(intent);
                            }
                            break;
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; users act through the buttons inside their
        // RecyclerView.
        return false;
    }

    public void setGroupActionListener(OnGroupActionListener onGroupActionListener){
        this.groupListener = onGroupActionListener;
    }

    /**
     * Called from a group tap when the group has no stored children and a positive count; the
     * holder lets the receiver restyle the row.
     */
    public interface OnGroupActionListener{
        void onGroupAction(GroupViewHolder holder,int smallId , int groupPosition, boolean isExpanded);
    }

}
