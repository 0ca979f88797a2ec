/*
 * Describes one handout folder as a name, a count and a list of file entries, all settable so the
 * folder can be assembled from files found on the device. It and DetailBean implement
 * Serializable, so the folder can travel in an intent with its list, as long as the list instance
 * is serializable too.
 */
package net.lanterio.edu.bean.course;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of handouts (PDF files) kept on the device; passed between screens as an intent extra.
 */
public class JiangYiBean implements Serializable {

    private String name;
    /**
     * num is set on its own and is not derived from detailBeans, so callers must keep it equal to
     * the list's size.
     */
    private int num;
    private List<DetailBean> detailBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<DetailBean> getDetailBeans() {
        return detailBeans;
    }

    public void setDetailBeans(List<DetailBean> detailBeans) {
        this.detailBeans = detailBeans;
    }

    public static class DetailBean implements Serializable {
        private String filename;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
