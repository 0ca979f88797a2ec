/*
 * Read-only reply listing orders that can still be invoiced. Each DataBean implements Parcelable
 * so the chosen rows can be put into an Intent. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order, or the values land in the wrong fields.
 */
package net.lanterio.edu.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of invoice/wait_list: orders that can still be invoiced. The chosen rows go to the apply
 * screen as a Parcelable list extra.
 */
public class PendingInvoiceListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private int id;
        private String p_name;
        private String class_name;
        private String bill_no;
        /**
         * real_price is a String, so it is shown as received.
         */
        private String real_price;

        /**
         * The empty constructor leaves every field at 0 or null.
         */
        public DataBean() {
        }

        /**
         * Reads id, p_name, class_name, bill_no and real_price in the order writeToParcel writes
         * them; any new field must be added at the same place in both.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            p_name = in.readString();
            class_name = in.readString();
            bill_no = in.readString();
            real_price = in.readString();
        }

        /**
         * CREATOR is the static field Parcelable requires to rebuild DataBean objects and arrays
         * from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the object holds no special contents such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(p_name);
            dest.writeString(class_name);
            dest.writeString(bill_no);
            dest.writeString(real_price);
        }

        public int getId() {
            return id;
        }

        public String getP_name() {
            return p_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getBill_no() {
            return bill_no;
        }

        public String getReal_price() {
            return real_price;
        }
    }
}
