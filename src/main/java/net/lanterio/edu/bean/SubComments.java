/*
 * Wraps a list of reply beans in a private copy and offers size, index access and iteration.
 */
package net.lanterio.edu.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubComments implements Iterable<QuestListBean.DataBean.QuesBean.RepsBean> {
    private List<QuestListBean.DataBean.QuesBean.RepsBean> list;

    /**
     * A non-null list is copied, so later changes to the caller's list don't show here. A null
     * input is kept as null.
     */
    public SubComments(List<QuestListBean.DataBean.QuesBean.RepsBean> list) {
        if (list != null) {
            this.list = new ArrayList<>(list);
        } else {
            this.list = null;
        }
    }

    public int size() {
        return list == null ? 0 : list.size();
    }

    /**
     * Unlike size(), this reads the list directly, so it needs the constructor to have received a
     * non-null list.
     */
    public int getFloorNum() {
        return list.size();
    }

    public QuestListBean.DataBean.QuesBean.RepsBean get(int pos) {
        return list.get(pos);
    }

    @Override
    public Iterator<QuestListBean.DataBean.QuesBean.RepsBean> iterator() {
        return list == null ? null : list.iterator();
    }
}
