/*
 * Lists collected courses with a footer row and an edit mode in which row taps toggle selection
 * instead of opening an item. checkedStates is a Boolean list that runs alongside items, index for
 * index. Every selection change ends in updateButtons, which counts the checked entries and
 * relabels the delete and select-all buttons that the activity passed in. deleteSelected posts the
 * ids of the checked items with OkHttp. On a success code it removes the same rows from both lists
 * on the UI thread, and finishIfEmpty then closes the activity a second after the list becomes
 * empty.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.CollectCourseListActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.CollListBean;
import net.lanterio.edu.util.AppPrefs;

import net.lanterio.edu.model.RxJavaDataImp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CollectCourseListAdapter extends RecyclerView.Adapter {

    public Context context;
    private List<CollListBean.DataBean> items;
    private ItemClickListener listener;
    private TextView editButton;
    private TextView selectAllButton;
    private TextView deleteButton;
    private RelativeLayout emptyLayout;
    private boolean editMode;

    /**
     * Adds one unchecked entry per item. checkedStates must stay the same length as items, because
     * binding, setAllChecked and deleteSelected all index both lists with the same i.
     */
    public CollectCourseListAdapter(CollectCourseListActivity collectCourseListActivity, List<CollListBean.DataBean> objects, Context context, TextView editButton, TextView selectAllButton, TextView deleteButton, RelativeLayout relativeLayout) {
        this.items = objects;
        this.context = context;
        this.editButton = editButton;
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
        this.emptyLayout = relativeLayout;
        this.activity = collectCourseListActivity;
        // A null list leaves checkedStates empty.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                checkedStates.add(false);
            }
        }
    }

    /**
     * Used to post button updates and Toasts to the UI thread, and to finish the screen once the
     * list is empty.
     */
    private CollectCourseListActivity activity;

    /**
     * notifyDataSetChanged rebinds the rows so each checkbox icon picks up its new state.
     */
    public void selectAll() {
        setAllChecked(true);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setAllChecked(false);
        notifyDataSetChanged();
    }

    private List<Boolean> checkedStates = new ArrayList<>();

    /**
     * Writes indices 0 up to items.size() - 1 of checkedStates. It does no notify, so callers that
     * need the icons redrawn go through selectAll or clearSelection.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            checkedStates.set(i, checked);
        }
        updateButtons();
    }

    /**
     * Returns the number of checked rows and refreshes the buttons on the UI thread. The count is
     * held in a final variable so the Runnable can capture it. Example: with 2 of 5 checked, the
     * delete label shows (2), the button is enabled and uses the deep colour, and select-all keeps
     * its select label. With 0 checked, delete is disabled and grey.
     */
    public int updateButtons() {
        final int selectedCount;
        if (checkedStates != null) {
            int count = 0;

            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    count++;
                }
            }
            selectedCount = count;
        } else {
            selectedCount = 0;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedCount > 0) {
                    deleteButton.setText("删除(" + selectedCount + ")");
                    deleteButton.setEnabled(true);
                    deleteButton.setTextColor(context.getResources().getColor(R.color.datadeepprogressbar));
                } else {
                    deleteButton.setText("删除");
                    deleteButton.setEnabled(false);

                    deleteButton.setTextColor(context.getResources().getColor(R.color.datathinprogressbar));
                }
                // When every item is checked, select-all switches to its other label. With an
                // empty list 0 equals 0, so that label also shows when nothing is checked.
                if (items.size()==selectedCount){
                    selectAllButton.setText("取消全选");
                }else{
                    selectAllButton.setText("全选");
                }
            }
        });

        return selectedCount;
    }

    /**
     * Joins the ids of the checked rows in list order with commas (checked ids 7 and 9 give
     * "7,9"). It sends them as the play_ids JSON field, with the saved token as the Authorization
     * header.
     */
    public void deleteSelected() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // The null check guards each Boolean entry before it is unboxed.
            if (checkedStates.get(i) != null && checkedStates.get(i)) {
                if (sb.length() == 0) {
                    sb.append(items.get(i).getColl_sid());
                } else {
                    sb.append("," + items.get(i).getColl_sid());
                }
            }
        }
        String authorization = AppPrefs.getInstance(context).getString(Constants.token);
        OkHttpClient client = RxJavaDataImp.client();
        MediaType JSON =
                MediaType.parse("application/json; charset=utf-8");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("play_ids", sb.toString());
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        HttpUrl httpUrl = HttpUrl.parse("https://student.api.learning-center.example/stu-center/collect_course/del").newBuilder().build();
        Request request = new Request.Builder().url(httpUrl)
                .addHeader("Authorization", authorization)
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks run off the UI thread
        // and post back to it through the activity.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                GlobalsBean globalsBean = new Gson().fromJson(json, GlobalsBean.class);
                // Any code other than 0 leaves the lists and buttons as they were and shows no
                // message.
                if (globalsBean.getCode() == 0) {
                    // Removal and notifyDataSetChanged must run on the UI thread, so both are
                    // posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            for (int i = 0; i < items.size(); i++) {
                                if (checkedStates.get(i) != null && checkedStates.get(i)) {
                                    // Both lists drop the same index together, which keeps them
                                    // aligned.
                                    items.remove(i);
                                    checkedStates.remove(i);
                                    count++;
                                    // Stepping i back re-checks the element that shifted into slot
                                    // i. Example: with checks [true, true, false], i=0 removes the
                                    // first item, i becomes -1 and then 0, and the former second
                                    // item, now at index 0, is removed as well.
                                    i--;
                                }
                            }
                            final int removedCount = count;
                            notifyDataSetChanged();
                            // A zero count means the server call succeeded while no row was
                            // checked, because an empty id list was sent.
                            if (removedCount == 0) {
                                Toast.makeText(context, "没有选中的要删除的数据", Toast.LENGTH_SHORT).show();
                            }
                            // Refreshes the buttons, which now count only rows still checked after
                            // the removal.
                            updateButtons();
                            finishIfEmpty();
                        }
                    });
                }
            }
        });
    }

    /**
     * Acts only when the list is non-null and empty. After 1000 ms it hides the empty layout,
     * resets and hides the edit button, and finishes the activity.
     */
    public void finishIfEmpty() {
        if (items != null && items.size() == 0) {
            emptyLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyLayout.setVisibility(View.GONE);
                    editButton.setText("编辑");
                    editButton.setVisibility(View.GONE);
                    activity.finish();

                }
            }, 1000);

        }

    }

    /**
     * Rebinds every row so each checkbox shows or hides to match editMode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the last position (see getItemViewType). It is inflated with a null root, so
        // layout_ attributes on the footer's root are ignored.
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.foot_item_layout, null);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_course_list, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            CollListBean.DataBean dataBean = items.get(position);
            itemHolder.titleText.setText(dataBean.getColl_name());

            // The whole item takes taps without acting on them. Only the inner row view reacts.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Whether a tap toggles selection depends on the edit button's current text matching
            // the literal compared here, not on the editMode field.
            itemHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editButton.getText().equals("取消")) {
                        // With no tag set, the row is set to unchecked instead of being toggled.
                        if (itemHolder.checkBox.getTag() == null) {
                            checkedStates.set(position, false);
                        } else {
                            // The checkbox tag holds the row's state (set on bind and at the
                            // last tap), and the new state is its opposite.
                            checkedStates.set(position, !((boolean) itemHolder.checkBox.getTag()));
                        }
                        Log.e("tag", "onClick: " + position + "===" + items.get(position).getColl_name());
                        Boolean isChecked = checkedStates.get(position);
                        if (isChecked == null) {
                            return;
                        }
                        // Only this row's icon is changed, with no notify. The buttons are
                        // refreshed first, from the new count.
                        updateButtons();
                        if (isChecked) {
                            itemHolder.checkBox.setImageResource(R.mipmap.collect_course_list_checked_img);
                        } else {
                            itemHolder.checkBox.setImageResource(R.mipmap.collect_course_list_unchecked_img);
                        }
                        // Storing the new state in the tag lets the next tap toggle from it.
                        itemHolder.checkBox.setTag(checkedStates.get(position));
                    } else {
                        // Outside edit mode the tap goes to the listener, if one is set, with the
                        // bound position.
                        if (listener != null)
                            listener.OnItemClick(v, position);
                    }
                }
            });
            // Unboxing here needs a non-null entry at position, which the constructor's seeding
            // supplies.
            if (checkedStates.get(position)) {
                itemHolder.checkBox.setImageResource(R.mipmap.collect_course_list_checked_img);
            } else {
                itemHolder.checkBox.setImageResource(R.mipmap.collect_course_list_unchecked_img);
            }
            // The tag is reset on every bind because holders are recycled. Otherwise a tap would
            // toggle from the state of the row this holder showed before.
            itemHolder.checkBox.setTag(checkedStates.get(position));
            if (editMode) {
                itemHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the footer to its finished state in the constructor: the spinner and loading text are
     * hidden and the no-more text is shown.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView loadText;
        private TextView completeText;
        private RelativeLayout footLayout;

        public FooterViewHolder(final View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.mtv_foot);
            loadText = (TextView) itemView.findViewById(R.id.load_text);
            completeText = (TextView) itemView.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            footLayout = (RelativeLayout) itemView.findViewById(R.id.foot_lin);
            completeText.setVisibility(View.VISIBLE);
            completeText.setText("没有更多了～");
        }
    }

    /**
     * checkBox is an ImageView whose icon and tag together stand in for a check state. row is the
     * view that receives taps.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView checkBox;
        LinearLayout row;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.collect_course_list_text);
            checkBox = (ImageView) itemView.findViewById(R.id.btn);
            row = (LinearLayout) itemView.findViewById(R.id.rela);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void OnItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        // +1 for the footer row, so an empty list still shows the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 items the count is 3, so position 2 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
