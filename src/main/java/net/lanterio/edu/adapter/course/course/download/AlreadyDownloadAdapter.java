/*
 * Shows downloaded videos grouped by course in two levels. Each course row shows its title and
 * hosts a nested RecyclerView of that course's subjects, backed by AlreadyDownloadTwoAdapter. One
 * extra footer row is always appended after the courses and carries a fixed end-of-list message. A
 * tap on a subject travels from the nested adapter's OnSubjectClickListener to this adapter's
 * OnDownloadListener, which also receives the index of the course. setDownloadListener must
 * therefore be called before any subject can be tapped, because the forwarding code calls the
 * listener directly.
 */
package net.lanterio.edu.adapter.course.course.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.DownloadInfo;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.NewDownLoadInfo;

public class AlreadyDownloadAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; its size plus one footer row gives the item count.
     */
    private List<NewDownLoadInfo.CourseBeanList> courseList;
    public Context context;


    public AlreadyDownloadAdapter(List<NewDownLoadInfo.CourseBeanList> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
    }

    private OnDownloadListener downloadListener;

    public interface OnDownloadListener {
        void onVideosSelected(List<DownloadInfo> list, int position, String titleText, String subjectId);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AlreadyDownloadAdapter setDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // LOAD_MORE is returned by getItemViewType only for the last position, so exactly one
        // footer holder is created per footer slot.
        if (viewType == LOAD_MORE) {
            View bottomView = View.inflate(context, R.layout.foot_item_layout, null);
            viewHolder = new AlreadyDownloadFootHolder(bottomView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_download, parent, false);
            viewHolder = new AlreadyDownloadItemHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has no data to bind, and its position equals courseList.size(), so it
        // must never reach courseList.get.
        if (holder instanceof AlreadyDownloadItemHolder) {
            AlreadyDownloadItemHolder viewHolder = (AlreadyDownloadItemHolder) holder;
            String titleText = courseList.get(position).getCourseTitle();
            viewHolder.titleText.setText(titleText);
            List<NewDownLoadInfo
                    .CourseBeanList
                    .SubjectListData> subjectList = courseList.get(position).getSubjectListData();
            // With a null subject list the nested RecyclerView is left untouched, so a recycled
            // row keeps the adapter it had from an earlier bind.
            if (subjectList != null) {

                // A new nested adapter and layout manager are created on every bind, so the inner
                // list always shows the subjects of the course now at this position.
                AlreadyDownloadTwoAdapter adapter = new AlreadyDownloadTwoAdapter(subjectList, context);
                viewHolder.subjectList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                viewHolder.subjectList.setAdapter(adapter);
                adapter.setClickListener(new AlreadyDownloadTwoAdapter.OnSubjectClickListener() {
                    @Override
                    public void onSubjectClick(List<DownloadInfo> list, int subjectPosition, String title, String subjectId) {

                        // Here position is the course index captured at bind time. The subject's
                        // own row position is not passed on, and title is the subject's title, not
                        // the course title.
                        downloadListener.onVideosSelected(list, position, title, subjectId);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One slot is added for the footer: with 3 courses there are 4 items, positions 0 to 2 are
        // courses and position 3 is the footer.
        return courseList.size() + 1;
    }

    /**
     * Distinct from 0, the default type returned by RecyclerView.Adapter.getItemViewType, which
     * every course row receives.
     */
    public static final int LOAD_MORE = 1;

    /**
     * 返回 item 的 ViewType.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position matches. With 3 courses, position 3 gives 3 + 1 == 4 and is typed
        // as LOAD_MORE, while positions 0 to 2 fall through to type 0.
        if (position + 1 == this.getItemCount()) {
            return LOAD_MORE;
        }
        return super.getItemViewType(position);
    }

    final class AlreadyDownloadItemHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RecyclerView subjectList;

        public AlreadyDownloadItemHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.collect_course_text);
            subjectList = itemView.findViewById(R.id.rv_item_already_download);
        }
    }

    /**
     * Configures itself entirely in its constructor: it hides the progress bar and loading text
     * and shows the fixed message "没有更多了~". onBindViewHolder never touches it again.
     */
    static class AlreadyDownloadFootHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView loadText;
        private TextView loadCompleteText;
        private RelativeLayout footLayout;

        public AlreadyDownloadFootHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.mtv_foot);
            loadText = (TextView) view.findViewById(R.id.load_text);
            loadCompleteText = (TextView) view.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            loadText.setVisibility(View.GONE);
            footLayout = (RelativeLayout) view.findViewById(R.id.foot_lin);
            loadCompleteText.setVisibility(View.VISIBLE);
            loadCompleteText.setText("没有更多了~");
        }
    }
}
