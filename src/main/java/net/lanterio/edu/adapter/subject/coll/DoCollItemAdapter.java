/*
 * Binds each question set of a collected group to an item_docall row that shows its name and a
 * question count built from getTotal.
 */
package net.lanterio.edu.adapter.subject.coll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.CollSubjectBean;

public class DoCollItemAdapter extends BaseQuickAdapter<CollSubjectBean.DataBean.SqListBean,BaseViewHolder> {

    public DoCollItemAdapter(int layoutResId, List<CollSubjectBean.DataBean.SqListBean> data) {
        super(R.layout.item_docall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollSubjectBean.DataBean.SqListBean item) {
        helper.setText(R.id.tv_item_docall_name,item.getName())
                .setText(R.id.tv_docall_num,"共"+item.getTotal()+"题");
        // Registers re_item_docall as a child-click view, so taps reach the owner's
        // OnItemChildClickListener along with the row position.
        helper.addOnClickListener(R.id.re_item_docall);
    }
}
