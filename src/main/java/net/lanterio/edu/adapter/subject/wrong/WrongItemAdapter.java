/*
 * Binds each WrongMenuChildBean.Data to an item_wrong_info row, showing its name and its count
 * followed by 道题, and logs each item. It registers two button views so that their taps reach the
 * OnItemChildClickListener set by WrongExpandableAdapter.
 */
package net.lanterio.edu.adapter.subject.wrong;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.WrongMenuChildBean;

public class WrongItemAdapter extends BaseQuickAdapter<WrongMenuChildBean.Data, BaseViewHolder> {


    public WrongItemAdapter(int layoutResId, List<WrongMenuChildBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongMenuChildBean.Data item) {
        helper.setText(R.id.tv_wrong_child_title, item.getName());

        helper.setText(R.id.tv_wrong_child_name, item.getCount() + "道题");
        Log.i("tag", "convert: "+item);
        helper.addOnClickListener(R.id.ll_wrong_child_destroy);
        helper.addOnClickListener(R.id.ll_wrong_child_look);


    }
}
