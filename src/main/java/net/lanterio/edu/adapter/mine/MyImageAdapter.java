/*
 * Shows image addresses from a string list through BaseQuickAdapter, loading each into the
 * item_img layout with Glide and registering the image view for child clicks.
 */
package net.lanterio.edu.adapter.mine;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanterio.edu.R;

public class MyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * layoutResId is not used; the superclass always receives R.layout.item_img.
     */
    public MyImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Log.e("tag","convert: "+item);
        if (item.contains("http")) {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.img));
        } else {
            Glide.with(mContext).load("http://" + item).into((ImageView) helper.getView(R.id.img));

        }
        // Sends taps on the image to the adapter's item-child click listener rather than its item
        // click listener.
        helper.addOnClickListener(R.id.img);

    }
}
