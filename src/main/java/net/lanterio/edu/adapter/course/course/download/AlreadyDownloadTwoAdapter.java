/*
 * Lists the subjects of one downloaded course in a nested RecyclerView. Each row shows the subject
 * title and its video count. Tapping a row passes that subject's DownloadInfo list, the row
 * position, the title and the subject id to the OnSubjectClickListener given to setClickListener.
 * AlreadyDownloadAdapter installs that listener and adds the course index before forwarding the
 * tap. There is no footer row, so the item count equals the subject count.
 */
package net.lanterio.edu.adapter.course.course.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.DownloadInfo;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.NewDownLoadInfo;

public class AlreadyDownloadTwoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjects;
    public Context context;

    public AlreadyDownloadTwoAdapter(List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjects, Context context) {

        this.subjects = subjects;
        this.context = context;
    }

    private OnSubjectItemClickListener itemClickListener;

    public interface OnSubjectItemClickListener {
    }

    private OnSubjectClickListener clickListener;

    public interface OnSubjectClickListener {
        void onSubjectClick(List<DownloadInfo> list, int position, String titleText, String subjectId);
    }

    /**
     * Returns this for chaining. The listener must be set before rows can be tapped, because the
     * click handler calls it with no null check.
     */
    public AlreadyDownloadTwoAdapter setClickListener(OnSubjectClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_download_two, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {



        // onCreateViewHolder only ever creates SubjectViewHolder, so this cast holds for every
        // row.
        SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
        String titleText = subjects.get(position).getSubjecttitle();
        int videoCount = subjects.get(position).getNum();
        String subjectId = subjects.get(position).getSubjectId();
        // These values are read at bind time and captured by the click handler below, so a tap
        // reports what the row showed when it was last bound.
        List<DownloadInfo> downloadInfos = subjects.get(position).getDownloadInfos();

        viewHolder.titleText.setText(titleText);
        // A subject with num 5 shows "5个视频".
        viewHolder.countText.setText(videoCount + "个视频");
        //这里进行item监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onSubjectClick(downloadInfos, position, titleText, subjectId);
            }
        });
    }

    public void setOnItemClickListener(OnSubjectItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    final class SubjectViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView countText;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.collect_course_titie);
            countText = itemView.findViewById(R.id.collect_course_number);
        }
    }
}
