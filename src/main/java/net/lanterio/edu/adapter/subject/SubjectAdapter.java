/*
 * Renders one row per project, showing its name and its subjects as a MultiLineChooseLayout of
 * subject names. On bind, each row preselects either the first subject or the one whose id matches
 * Constants.new_sid in AppPrefs, depending on mode. A tap on a subject stores its index in
 * selectedPosition and passes that index and the subject name to the registered ItemClickListener.
 */
package net.lanterio.edu.adapter.subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.ProjectBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.view.MultiLineChooseLayout;

public class SubjectAdapter extends RecyclerView.Adapter {
    List<ProjectBean.DataBean.TprojListBean> projects;
    Context context;
    /**
     * Holds whichever view holder was bound most recently; onBindViewHolder overwrites it on every
     * bind, so it does not refer to any particular row.
     */
    private SubjectViewHolder holder;
    private ItemClickListener clickListener;
    private int selectedPosition;
    /**
     * Read in onBindViewHolder: 1 selects the first subject, and any other value falls back to
     * matching the stored subject id.
     */
    private int mode;
    private int type;

    /**
     * secondPosition is the index within the tapped row's subject list, not the project's adapter
     * position.
     */
    public interface ItemClickListener{
        void onItemClick(int secondPosition,String name);
    }

    public SubjectAdapter(List<ProjectBean.DataBean.TprojListBean> projectList, Context context,
                          int type) {
        this.projects = projectList;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, null);
        return new SubjectViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (SubjectViewHolder) holder;
        ProjectBean.DataBean.TprojListBean projectBean = projects.get(position);
        String name = projectBean.getName();
        this.holder.nameText.setText(name);
        List<ProjectBean.DataBean.TprojListBean.SubjectListBean> subject_list = projectBean.getSubject_list();
        List<String> strings = new ArrayList<>();
        // Builds the labels in the same order as subject_list, so a chip index maps back to the
        // subject at that index.
        for (int i = 0; i < subject_list.size(); i++) {
            strings.add(subject_list.get(i).getS_name());
        }
        this.holder.chooseLayout.setList(strings);
        if (this.mode == 1){
            this.holder.chooseLayout.setItemSelected(0);
        }else {
            // Select the subject whose id matches the stored one
            String sId = AppPrefs.getInstance(context).getString(Constants.new_sid);
            for (int i=0;i<subject_list.size();i++){
                // Compares as strings because the stored id is a String while getS_id is converted
                // with String.valueOf; if nothing matches, no chip is selected, and duplicate ids
                // call setItemSelected once for each match.
                if (sId.equals(String.valueOf(subject_list.get(i).getS_id()))){
                    this.holder.chooseLayout.setItemSelected(i);
                }
            }
        }
        this.holder.chooseLayout.setOnItemClickListener(new MultiLineChooseLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int secondPosition, String secondName) {
                selectedPosition = secondPosition;
                // clickListener is used without a null check, so setOnItemClickListener must be
                // called before the first chip tap.
                clickListener.onItemClick(secondPosition, secondName);
            }
        });

    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.clickListener = listener;
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final MultiLineChooseLayout chooseLayout;
        private final TextView changeView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_subject_name);
            changeView = itemView.findViewById(R.id.change);
            // The change view is hidden on every row this adapter creates.
            changeView.setVisibility(View.GONE);
            chooseLayout = itemView.findViewById(R.id.mc_subject);
        }
    }
}
