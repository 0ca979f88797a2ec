/*
 * Lists the user's saved addresses, one item_address row each. Each row marks the default address,
 * shows a masked phone number and a full address joined from province, city, area and detail
 * parts. Edit taps are passed, with the row position, to the OnAddressEditListener set through
 * setOnItemClickListener.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.my.AddressListBean;

public class AddressListAdapter extends RecyclerView.Adapter {

    private List<AddressListBean.DataBean> addresses;
    private Context context;


    public AddressListAdapter(Context context, List<AddressListBean.DataBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, and does not attach
        // the view to the parent.
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            // is_default 1 shows the default badge. Any other value hides it, and it is reset on
            // every bind because row views are reused.
            if (addresses.get(position).getIs_default() == 1) {
                addressViewHolder.defaultImage.setVisibility(View.VISIBLE);
            } else {
                addressViewHolder.defaultImage.setVisibility(View.GONE);
            }
            addressViewHolder.nameText.setText(addresses.get(position).getName());
            // The four parts are joined with no separator between them.
            addressViewHolder.addressText.setText(addresses.get(position).getPro_name() +
                    addresses.get(position).getCity_name() + addresses.get(position).getArea_name() +
                    addresses.get(position).getDetail());
            String phone = addresses.get(position).getPhone();
            // Only 11-character numbers are masked, keeping the first 3 and last 4: "12345678901"
            // becomes "123****8901". Any other length is shown unchanged.
            if (phone.length() == 11) {
                String phone_result = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                addressViewHolder.phoneText.setText(phone_result);
            } else {
                addressViewHolder.phoneText.setText(phone);
            }
            // The position is fixed at bind time. setOnItemClickListener must have been called
            // before an edit tap, since the click calls listener directly.
            addressViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClick(v, position);
                }
            });
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView phoneText;
        private final ImageView defaultImage;
        private final TextView editButton;
        private final TextView addressText;

        public AddressViewHolder(View itemView, int viewType) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_address_name);
            phoneText = itemView.findViewById(R.id.tv_address_phone);
            defaultImage = itemView.findViewById(R.id.img_default);
            editButton = itemView.findViewById(R.id.bianji);
            addressText = itemView.findViewById(R.id.address);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in at construction, so it must be non-null.
        return addresses.size();
    }

    public interface OnAddressEditListener {
        void onEditClick(View view, int position);
    }

    private OnAddressEditListener listener;

    public void setOnItemClickListener(OnAddressEditListener listener) {
        this.listener = listener;
    }
}
