/*
 * Drives an ExpandableListView of collected-question groups, each with a header showing a type
 * label and exactly one child row that hosts a RecyclerView of the group's question sets. Tapping
 * the header's expand area switches the bottom content and arrow, then asks the list to collapse
 * or expand that group. Tapping a set in a child row either opens DoExActivity directly with the
 * set's nid or, for groups with type_id 2, first sends the shared params plus nid to
 * BeforeAnswerPresenter, whose answer is handled in handleResult. selectedType carries the tapped
 * group's type from the tap to that handler.
 */
package net.lanterio.edu.adapter.subject.coll;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.presenter3.BeforeAnswerPresenter;
import net.lanterio.edu.activity.subject.DoCollActivity;
import net.lanterio.edu.activity.subject.DoExActivity;
import net.lanterio.edu.bean.topic.CollSubjectBean;
import net.lanterio.edu.bean.topic.CollSubjectInfoBean;
import net.lanterio.edu.util.ClickUtil;
import net.lanterio.edu.util.ToastHelper;

public class CollExpandableAdapter extends BaseExpandableListAdapter {

    List<CollSubjectBean.DataBean> groups;
    DoCollActivity activity;
    private int cacheType;
    /**
     * Set just before the type-2 presenter request and read in handleResult for the "type" extra,
     * so it holds the type of the latest such tap.
     */
    private int selectedType;
    /**
     * Width of the default display, taken once at construction and applied to every header and
     * child row.
     */
    private int screenWidth;
    private ExpandableListView listView;
    /**
     * Base request parameters passed to BeforeAnswerPresenter together with a per-tap map holding
     * only nid.
     */
    Map<String, Object> params;

    public CollExpandableAdapter(List<CollSubjectBean.DataBean> groups,
                                 DoCollActivity activity, ExpandableListView listView,
                                 int cacheType, Map<String, Object> params) {
        this.groups = groups;
        this.activity = activity;
        this.cacheType = cacheType;
        this.params = params;
        this.listView = listView;
        screenWidth = activity.getWindowManager().getDefaultDisplay()
                .getWidth();
    }

    public void onNotice(String noticeContent) {
        ToastHelper.showToast(activity, noticeContent);
    }

    /**
     * Receives the BeforeAnswerPresenter result for a type-2 tap; other result types are ignored.
     * Code 0 opens the exercise screen only when tq_id is positive. Code -5 sends the user to
     * login with the server message. Any other code shows the server message.
     */
    public void handleResult(Object result) {
        if (result instanceof CollSubjectInfoBean) {
            CollSubjectInfoBean collSubjectInfoBean = (CollSubjectInfoBean) result;
            if (collSubjectInfoBean.getCode() == 0) {
                if (collSubjectInfoBean.getData() != null) {
                    CollSubjectInfoBean.DataBean data = collSubjectInfoBean.getData();
                    // A tq_id of zero or less leaves the user on this screen with no message.
                    if (data.getTq_id() > 0) {
                        // This path passes tq_id with tag 3, while the direct path in getChildView
                        // passes n_id with tag 4; the remaining extras are the same.
                        Intent intent = new Intent(activity, DoExActivity.class);
                        intent.putExtra("t_dotype", 2);
                        intent.putExtra("type", selectedType);
                        intent.putExtra("tq_id", data.getTq_id());
                        intent.putExtra("tag", 3);
                        intent.putExtra("style", 2);
                        intent.putExtra("h_type", 1);
                        intent.putExtra("s_type", "[-1]");
                        activity.startActivity(intent);
                    }
                }
            } else if (collSubjectInfoBean.getCode() == -5) {
                activity.startLogin(collSubjectInfoBean.getMsg());
            } else {
                // 获取失败
                ToastHelper.showToast(activity, collSubjectInfoBean.getMsg());
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has a single child: the row that holds all of the group's sets in one
        // RecyclerView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list does not rely on ids
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    static class GroupViewHolder {
        TextView titleView;
        TextView countView;
        private View bottomView;
        private View bottomContent;
        ImageView arrowView;
        LinearLayout expandLayout;

        public GroupViewHolder(View rootView) {
            titleView = rootView.findViewById(R.id.tv_item_docoll_name);
            countView = rootView.findViewById(R.id.names);
            bottomView = rootView.findViewById(R.id.bottom_view);
            bottomContent = rootView.findViewById(R.id.bottom_views);
            arrowView = rootView.findViewById(R.id.sta_imag);
            expandLayout = rootView.findViewById(R.id.lin_expand);
        }
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder finalHolder;
        // Reuses convertView: a new view gets a holder stored as its tag, and a recycled view
        // returns the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_docoll,parent, false);
            finalHolder = new GroupViewHolder(convertView);
            convertView.setTag(finalHolder);
        }else {
            finalHolder = (GroupViewHolder) convertView.getTag();
        }
        // Forces each header to the full display width, with its height wrapping the content.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                screenWidth, AbsListView.LayoutParams.WRAP_CONTENT, 0));
        if (groups != null && groups.size() > 0) {
            int type_id = groups.get(groupPosition).getType_id();
            // Each type_id from 1 to 8 maps to a fixed label; any other value leaves whatever text
            // the recycled view last showed.
            if (type_id == 1) {
                finalHolder.countView.setText("历年真题");
            } else if (type_id == 2) {
                finalHolder.countView.setText("章节练习");
            } else if (type_id == 3) {
                finalHolder.countView.setText("模拟试卷");
            } else if (type_id == 4) {
                finalHolder.countView.setText("未知");
            } else if (type_id == 5) {
                finalHolder.countView.setText("未知");
            } else if (type_id == 6) {
                finalHolder.countView.setText("月考");
            } else if (type_id == 7) {
                finalHolder.countView.setText("高频错题");
            } else if (type_id == 8) {
                finalHolder.countView.setText("高频考点");
            }
            finalHolder.arrowView.setVisibility(View.VISIBLE);
            // The bottom content is shown only while the group is expanded.
            finalHolder.bottomContent.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            Log.i("tag", "getGroupView: " + finalHolder.countView.getText().toString() + "==" + type_id);
        }
        // A final copy lets the anonymous click listener reach the holder.
        final GroupViewHolder finalHolder1 = finalHolder;
        finalHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the isExpanded value from the last bind of this header to
                // decide whether to collapse or expand.
                if (isExpanded) {
                    finalHolder1.bottomContent.setVisibility(View.GONE);
                    finalHolder1.arrowView.setBackground(activity.getResources().getDrawable(R.mipmap.iv_record_he));
                    listView.collapseGroup(groupPosition);
                } else {
                    finalHolder1.bottomContent.setVisibility(View.VISIBLE);
                    finalHolder1.arrowView.setBackground(activity.getResources().getDrawable(R.mipmap.iv_record_zhan));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.expandGroup(groupPosition);
                            listView.deferNotifyDataSetChanged();
                        }
                    });
                }
            }
        });
        return convertView;
    }

    static class ChildViewHolder {
        RecyclerView recyclerView;

        public ChildViewHolder(View view) {
            recyclerView = view.findViewById(R.id.rv_item_order_detail);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail,parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
                AbsListView.LayoutParams.WRAP_CONTENT, 0));
        // The child row is rebuilt on each call: a new DoCollItemAdapter is made from this group's
        // list and set on the recycled RecyclerView with a fresh LinearLayoutManager.
        final CollSubjectBean.DataBean dataBean = groups.get(groupPosition);
        if (dataBean != null) {
            final List<CollSubjectBean.DataBean.SqListBean> items = dataBean.getList();
            DoCollItemAdapter itemAdapter = new DoCollItemAdapter(1, items);
            // If the layout has no RecyclerView, the adapter is still built and its listeners are
            // set, but nothing displays it.
            if (childViewHolder.recyclerView != null) {
                childViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                childViewHolder.recyclerView.setAdapter(itemAdapter);
            }
            itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on re_item_docall, which DoCollItemAdapter registers as a
                    // child-click view, start an exercise, and only when ClickUtil.isClickAllowed
                    // returns true.
                    if (view.getId() == R.id.re_item_docall) {
                        if (ClickUtil.isClickAllowed()) {
                            int nid = items.get(position).getNid();
                            // Example: a tap in a type 2 group with nid 7 sends the shared params
                            // and a map {nid=7} to the presenter, while a tap in a type 3 group
                            // with nid 7 opens DoExActivity at once with type 3 and n_id 7.
                            if (dataBean.getType_id() == 2) {
                                selectedType = dataBean.getType_id();
                                BeforeAnswerPresenter beforeAnswerPresenter = new BeforeAnswerPresenter(CollExpandableAdapter.this);
                                Map<String, Object> params = new HashMap<>();
                                params.put("nid", nid);
                                beforeAnswerPresenter.loadBeforeAnswer(CollExpandableAdapter.this.params, params);
                            } else {
                                Intent intent = new Intent(activity, DoExActivity.class);
                                intent.putExtra("t_dotype", 2);
                                intent.putExtra("type", dataBean.getType_id());
                                intent.putExtra("tag", 4);
                                intent.putExtra("n_id", nid);
                                intent.putExtra("style", 2);
                                intent.putExtra("h_type", 1);
                                intent.putExtra("s_type", "[-1]");
                                activity.startActivity(intent);
                            }
                        }

                    }
                }
            });
            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.i("tag", "onItemClick: ");
                    items.get(position).getName();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so the list delivers child click events for them.
        return true;
    }
}
