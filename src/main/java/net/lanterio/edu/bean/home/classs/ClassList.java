/*
 * Holds a result made of an int code, a message string and a list of DataItemBean entries, and
 * makes it Parcelable so it can be passed between Android components. Writing and reading must
 * match: writeToParcel emits code, msg, then the list, and the Parcel constructor reads them back
 * in that same order. The list is written with writeTypedList, which calls each DataItemBean's own
 * writeToParcel, and is rebuilt through createTypedArrayList using DataItemBean.CREATOR. Each of
 * the two classes keeps its field order in its own pair of methods, so a change to either side of
 * a pair must be mirrored on the other.
 */
package net.lanterio.edu.bean.home.classs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassList implements Parcelable {


    /**
     * The only constructor, called from CREATOR. It reads an int, a string and a typed list, in
     * the order writeToParcel writes them; if a null list was written, createTypedArrayList gives
     * back null, so data may be null after unparceling.
     */
    protected ClassList(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        data = in.createTypedArrayList(DataItemBean.CREATOR);
    }

    /**
     * Android finds this static field by name when it unparcels a ClassList, so it must stay
     * public, static and named CREATOR; newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<ClassList> CREATOR = new Creator<ClassList>() {
        @Override
        public ClassList createFromParcel(Parcel in) {
            return new ClassList(in);
        }

        @Override
        public ClassList[] newArray(int size) {
            return new ClassList[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        // writeTypedList writes the element count and then each element, or a marker for a null
        // list, which createTypedArrayList in the constructor turns back into null.
        dest.writeTypedList(data);
    }

    /**
     * Where these fields are declared does not affect the parcel layout; only the write and read
     * sequences above decide it.
     */
    private int code;
    private String msg;
    private List<DataItemBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, so callers that change it change this object's
     * data too.
     */
    public List<DataItemBean> getData() {
        return data;
    }

    public void setData(List<DataItemBean> data) {
        this.data = data;
    }

    /**
     * One entry in the list. It parcels its eleven fields itself, so the outer class only needs
     * its CREATOR.
     */
    public static class DataItemBean implements Parcelable {

        private String name;
        private int id;
        private int a_price;
        private int i_price;
        private String descs;
        private String title_img;
        private String content_img;
        private String class_img;
        private String class_label;
        private String carousel;
        private String comment;

        /**
         * Reads eleven values in the exact sequence writeToParcel writes them; any string written
         * as null comes back as null.
         */
        protected DataItemBean(Parcel in) {
            name = in.readString();
            id = in.readInt();
            a_price = in.readInt();
            i_price = in.readInt();
            descs = in.readString();
            title_img = in.readString();
            content_img = in.readString();
            class_img = in.readString();
            class_label = in.readString();
            carousel = in.readString();
            comment = in.readString();
        }

        /**
         * Used by the outer ClassList through createTypedArrayList to build each list element.
         */
        public static final Creator<DataItemBean> CREATOR = new Creator<DataItemBean>() {
            @Override
            public DataItemBean createFromParcel(Parcel in) {
                return new DataItemBean(in);
            }

            @Override
            public DataItemBean[] newArray(int size) {
                return new DataItemBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // If two int fields such as a_price and i_price are swapped here but not in the
            // constructor, the values come back silently swapped; if a string and an int are
            // swapped, every later read is misaligned.
            dest.writeString(name);
            dest.writeInt(id);
            dest.writeInt(a_price);
            dest.writeInt(i_price);
            dest.writeString(descs);
            dest.writeString(title_img);
            dest.writeString(content_img);
            dest.writeString(class_img);
            dest.writeString(class_label);
            dest.writeString(carousel);
            dest.writeString(comment);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getA_price() {
            return a_price;
        }

        public String getClass_img() {
            return class_img;
        }

        public void setClass_img(String class_img) {
            this.class_img = class_img;
        }

        public void setA_price(int a_price) {
            this.a_price = a_price;
        }

        public int getI_price() {
            return i_price;
        }

        public void setI_price(int i_price) {
            this.i_price = i_price;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public String getContent_img() {
            return content_img;
        }

        public void setContent_img(String content_img) {
            this.content_img = content_img;
        }

        public String getClass_label() {
            return class_label;
        }

        public void setClass_label(String class_label) {
            this.class_label = class_label;
        }

        public String getCarousel() {
            return carousel;
        }

        public void setCarousel(String carousel) {
            this.carousel = carousel;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
