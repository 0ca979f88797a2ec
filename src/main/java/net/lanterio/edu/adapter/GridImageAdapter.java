/*
 * Backs a photo grid in a form. Positions 0 to size−1 show the chosen LocalMedia items, each with
 * a delete mark. Position size is a "+" cell, which exists only while fewer than selectMax items
 * are chosen. Deleting an item removes it from the list held here and notifies the
 * OnItemClickListener with that list. Tapping "+" goes to the AddPhotoListener, and tapping a
 * picture reports its current position.
 */
package net.lanterio.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import net.lanterio.edu.R;

/**
 * Photo grid of a form (feedback, question): the chosen pictures, each with a delete mark, and
 * while fewer than the maximum are chosen a trailing "+" cell that asks the screen to add photos.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final AddPhotoListener addPhotoListener;
    /**
     * setList stores the caller's list itself, so deletions made here also change the caller's
     * list.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Nine by default; setSelectMax and setMaxCount both change it.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, AddPhotoListener addPhotoListener) {
        this.context = context;
        this.addPhotoListener = addPhotoListener;
    }

    /**
     * No notify is sent here, so the caller must refresh the adapter after setting a new list.
     */
    public void setList(ArrayList<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setMaxCount(int maxCount) {
        setSelectMax(maxCount);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 chosen with max 9 gives 4 cells, the last being "+". 9 chosen gives 9
        // cells and no "+". A null list gives a single "+" cell.
        int size = list == null ? 0 : list.size();
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = list == null ? 0 : list.size();
        // Position size is reached only when getItemCount added the extra cell, so a full list
        // never produces TYPE_ADD.
        return position == size ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.iv_grid_image_add);
            // Holders are reused across both cell types, so the delete mark must be hidden again
            // for the "+" cell.
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPhotoListener != null) {
                        addPhotoListener.onAddPhotoClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file when there is one, otherwise the best available path of the
        // media.
        String path = media.isCompressed() ? media.getCompressPath() : media.getAvailablePath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, because earlier deletions may
                // have shifted this item since it was bound.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds every cell from the removed index through the "+" cell, so the
                    // rebound click handlers pick up the shifted indices.
                    notifyItemRangeChanged(index, list.size() + 1);
                    if (itemClickListener != null) {
                        itemClickListener.onListChanged(list);
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Tap on the "+" cell. Screens implement either name; the adapter calls onAddPhotoClick,
     * which by default passes on to onAddPhoto.
     */
    public interface AddPhotoListener {
        /**
         * Both methods have defaults, so an implementer overrides whichever one it prefers.
         * Overriding neither makes the "+" tap do nothing.
         */
        default void onAddPhotoClick() {
            onAddPhoto();
        }

        default void onAddPhoto() {
        }
    }

    /**
     * onItemClick: a chosen picture was tapped. After a picture is deleted the adapter calls
     * onListChanged with the remaining list, which by default passes on to onItemsSelected.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * Overriding onItemsSelected alone is enough, because this default forwards to it.
         */
        default void onListChanged(ArrayList<LocalMedia> list) {
            onItemsSelected(list);
        }

        default void onItemsSelected(ArrayList<LocalMedia> list) {
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_grid_image);
            delete = itemView.findViewById(R.id.iv_grid_image_del);
        }
    }
}
