/*
 * Lets the user create a delivery address or, when started with intent extra "type" equal to 1,
 * edit or delete an existing one passed as a serialized bean. Four boolean flags record whether
 * the name, phone, region and detail inputs are filled. Text watchers, the region picker and
 * address recognition set these flags and then call refreshCommitButton, which enables commit only
 * when all four are true. The region picker needs a province list, which AddressLoadTask reads
 * from an asset on first use. Add, update, delete and text recognition go through AddressRequest,
 * and handleResult either closes the screen or fills the form from the parsed address.
 */
package net.lanterio.edu.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.my.AddressListBean;
import net.lanterio.edu.bean.my.RecognizeAddressListBean;
import net.lanterio.edu.network.AddressRequest;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.SettingItemView;
import net.lanterio.edu.view.dialog.CityPickerDialog;

import org.json.JSONArray;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.et_add_address_city)
    EditText etAddress;
    @BindView(R.id.ll_add_address_select)
    LinearLayout rlSelectAddress;
    @BindView(R.id.et_add_address_detail)
    EditText edDetailAddress;
    @BindView(R.id.cb_add_address_default)
    CheckBox cbAddress;
    @BindView(R.id.sl_add_address_city)
    SettingItemView siAddressCity;
    @BindView(R.id.tv_add_address_commit)
    TextView tvCommit;
    @BindView(R.id.et_add_address_name)
    EditText etName;
    @BindView(R.id.et_add_address_phone)
    EditText etPhone;
    @BindView(R.id.et_recognize_address)
    EditText etRecognizeAddresss;

    private Province selectedProvince;
    /**
     * Province tree for the picker, filled in place by AddressLoadTask on a background thread; it
     * stays empty until a load succeeds.
     */
    private ArrayList<Province> provinces;
    /**
     * True while an AddressLoadTask runs, so further taps on the region item start no second load;
     * onPostExecute clears it.
     */
    private boolean loadingProvinces;
    /**
     * Region parts sent to the server; set from the edited bean, the picker or recognition.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Each flag records whether one required input is non-empty. cityFilled has no text watcher
     * and is set only by initData, the picker and recognition.
     */
    private boolean nameFilled;
    private boolean phoneFilled;
    private boolean cityFilled;
    private boolean detailFilled;
    /**
     * 1 means editing an existing address; any other value, including the default 0 when the extra
     * is absent, means adding.
     */
    private int addressType; //type
    /**
     * Server id of the edited address, sent by update and delete; stays 0 when adding.
     */
    private int addressId;

    private int isDefault = 2;//1默认，2否

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * Keeps isDefault in step with the checkbox: checked maps to 1, unchecked to 2.
     */
    @Override
    protected void initView() {
        toolbarTitle.setText("添加收货地址");
        cbAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                    Log.e("tag", "onCheckedChanged: 已选中");
                } else {
                    isDefault = 2;
                    Log.e("tag", "onCheckedChanged: 未选中");
                }
            }
        });
    }

    /**
     * Created in initData; update, delete and recognition all send through this instance.
     */
    private AddressRequest addressApi;

    /**
     * Sends a new address. The only check here is that the phone text is exactly 11 characters;
     * for example, "1380013800" (10 characters) shows the format toast and sends nothing.
     * Non-empty name and detail rely on the commit button being disabled otherwise.
     */
    public void submitAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String detail = edDetailAddress.getText().toString();
        if (phone.length() != 11) {
            ToastHelper.showToast(this, "手机号格式不正确");
            return;
        }
        AddressRequest addressApi = new AddressRequest(this);
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("pro_name", provinceName);
        map.put("city_name", cityName);
        map.put("area_name", areaName);
        map.put("detail", detail);
        map.put("is_default", isDefault);
        addressApi.addAddress(returnToken(this), map);
    }

    /**
     * Same phone check and payload as submitAddress plus the id of the edited address; reached
     * only when addressType is 1.
     */
    public void updateAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String detail = edDetailAddress.getText().toString();
        if (phone.length() != 11) {
            ToastHelper.showToast(this, "手机号格式不正确");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("pro_name", provinceName);
        map.put("city_name", cityName);
        map.put("area_name", areaName);
        map.put("detail", detail);
        map.put("is_default", isDefault);
        map.put("id", addressId);
        Log.e("tag", "updateAddress: " + addressId);
        addressApi.editAddress(returnToken(this), map);
    }

    /**
     * Only the id is sent. The toolbar delete button that leads here is made visible only in edit
     * mode.
     */
    public void deleteAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", addressId);
        addressApi.deleteAddress(returnToken(this), map);
    }

    /**
     * Creates addressApi before any click can use it, then in edit mode copies the bean into the
     * form. The bean is read only when type is 1, so adding needs no "databean" extra. Fields are
     * filled before the text watchers are attached, so the four flags are set to true by hand and
     * commit is enabled directly.
     */
    @Override
    protected void initData() {
        addressApi = new AddressRequest(this);
        Intent intent = getIntent();
        AddressListBean.DataBean dataBean = (AddressListBean.DataBean) intent.getSerializableExtra("databean");
        //1进入编辑
        addressType = intent.getIntExtra("type", 0);
        if (addressType == 1) {
            provinceName = dataBean.getPro_name();
            cityName = dataBean.getCity_name();
            areaName = dataBean.getArea_name();
            addressId = dataBean.getId();
            String detail = dataBean.getDetail();
            int defaultFlag = dataBean.getIs_default();
            String name = dataBean.getName();
            String phone = dataBean.getPhone();
            nameFilled = true;
            phoneFilled = true;
            cityFilled = true;
            detailFilled = true;
            etName.setText(name);
            etPhone.setText(phone);
            // The region line is the three names joined with no separator.
            etAddress.setText(provinceName + cityName + areaName);
            siAddressCity.setItemTip(provinceName + cityName + areaName);
            siAddressCity.setItemTipColor(R.color.use_black);
            edDetailAddress.setText(detail);
            if (defaultFlag == 1)
                cbAddress.setChecked(true);
            else
                cbAddress.setChecked(false);
            tvCommit.setEnabled(true);
            tvCommit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
            toolbarRightTest.setVisibility(View.VISIBLE);
            toolbarRightTest.setText("删除");
        }

        // Watchers are attached after the prefill, so later edits, including text set by
        // recognition, keep the flags current.
        etName.addTextChangedListener(createTextWatcher(etName));
        etPhone.addTextChangedListener(createTextWatcher(etPhone));
        etAddress.addTextChangedListener(createTextWatcher(etAddress));
        edDetailAddress.addTextChangedListener(createTextWatcher(edDetailAddress));
        // Must exist before the region item can be tapped, since setupCityPicker's listener reads
        // its size.
        provinces = new ArrayList<>();
        setupCityPicker();
    }

    /**
     * The first tap with no data starts a load, and the picker opens when the load finishes; later
     * taps open it directly. Taps during a load do nothing.
     */
    private void setupCityPicker() {
        siAddressCity.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (provinces.size() > 0 && !loadingProvinces) {
                    showCityPicker();
                } else if (!loadingProvinces) {
                    loadingProvinces = true;
                    new AddressLoadTask(EditAddressActivity.this).execute(0);
                }
            }
        });
    }

    /**
     * One watcher factory serves all four fields; the view argument picks which flag to update.
     * etAddress matches no branch, so its watcher only refreshes the button.
     */
    private TextWatcher createTextWatcher(final View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String stringName;
                if (view == etName) {
                    // The flag comes from the text before filtering; when filtering changes the
                    // text, setText re-enters this method and sets the flag again from the
                    // filtered text.
                    nameFilled = s.length() <= 0 ? false : true;
                    stringName = etName.getText().toString();
                    // Matches any character other than the middle dot and CJK ideographs U+4E00 to
                    // U+9FA5, so removing matches keeps only those. For example, "张a三1" becomes
                    // "张三".
                    String regEx = "[^·\\u4E00-\\u9FA5]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher matcher = p.matcher(stringName);
                    stringName = matcher.replaceAll("");
                    // Text is reset only when filtering removed something. The re-entrant call
                    // then sees equal strings and stops, so the watcher does not loop.
                    if (!stringName.equals(etName.getText().toString())) {
                        etName.setText(stringName);
                    }
                } else if (view == etPhone) {
                    phoneFilled = s.length() <= 0 ? false : true;
                    stringName = etPhone.getText().toString();
                } else if (view == edDetailAddress) {
                    detailFilled = s.length() <= 0 ? false : true;
                    stringName = edDetailAddress.getText().toString();
                }
                refreshCommitButton();
            }
        };
    }

    /**
     * Changes the enabled state and the background together, so the button's look always matches
     * whether it can be pressed.
     */
    public void refreshCommitButton() {
        if (nameFilled && phoneFilled && cityFilled && detailFilled) {
            tvCommit.setEnabled(true);
            tvCommit.setBackground(getResources().getDrawable(R.drawable.origin_submit));
        } else {
            tvCommit.setEnabled(false);
            tvCommit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout. The first label goes on tvYes, which
     * only dismisses. The second goes on noBtn, which deletes the address and then dismisses. With
     * the call in onViewClicked, "取消" cancels and "确定" deletes.
     */
    public void showConfirmDialog(String title, String yes, String no, int type, String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.diaglog_web, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        TextView tvYes = view.findViewById(R.id.tv_diaglog_web_yes);
        TextView noBtn = view.findViewById(R.id.no_btn);
        TextView tvTitle = view.findViewById(R.id.tv_diaglog_web_title);
        TextView tvContent = view.findViewById(R.id.tv_diaglog_web_name);
        tvContent.setText(content);
        tvTitle.setText(title);
        tvYes.setText(yes);
        noBtn.setText(no);
        //取消
        tvYes.setOnClickListener(v -> dismissDialog(alertDialog, v));
        //确定删除
        noBtn.setOnClickListener(v -> confirmDelete(alertDialog, v));

        alertDialog.show();
        // The window background is set to transparent after show, so only the custom layout's own
        // background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private void confirmDelete(AlertDialog alertDialog, View v) {
        deleteAddress();
        alertDialog.dismiss();
    }

    /**
     * The select row, default checkbox and region item reach the default branch and do nothing
     * here. The checkbox is handled by its change listener and the region item by the listener set
     * in setupCityPicker.
     */
    @OnClick({R.id.im_back, R.id.toolbar_right_test, R.id.ll_add_address_select, R.id.cb_add_address_default,
            R.id.sl_add_address_city, R.id.tv_add_address_commit, R.id.tv_recognize_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.toolbar_right_test:
                showConfirmDialog("确定要删除该收货地址吗?",
                        "取消", "确定",
                        2, "删除地址");
                break;
            // Edit mode updates the existing address; otherwise a new one is created.
            case R.id.tv_add_address_commit:
                if (addressType == 1) {
                    updateAddress();
                } else {
                    submitAddress();
                }
                break;
            case R.id.tv_recognize_address:
                // Empty recognition text gets a toast and sends no request.
                String address = etRecognizeAddresss.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastHelper.showToast(this, "请输入识别内容");
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("address", address);
                addressApi.parseAddress(map);
                break;
            default:
                break;
        }
    }

    /**
     * A GlobalsBean with code 0 means the add, edit or delete succeeded and closes the screen; any
     * other code shows its message. A RecognizeAddressListBean with code 200 fills the form, and
     * other codes are ignored.
     */
    public void handleResult(Object object) {
        if (object instanceof GlobalsBean) {
            GlobalsBean bean = (GlobalsBean) object;
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == 0) {
                finish();
            } else {
                ToastHelper.showToast(this, msg);
            }
        } else if (object instanceof RecognizeAddressListBean) {
            RecognizeAddressListBean bean = (RecognizeAddressListBean) object;
            if (bean.getCode() == 200) {
                RecognizeAddressListBean.DataBean dataBean = bean.getData();
                StringBuilder builder = new StringBuilder();
                provinceName = dataBean.getProvince();
                cityName = dataBean.getCity();
                areaName = dataBean.getArea();
                // With no area, the region text is province plus city only.
                if (areaName != null) {
                    builder.append(provinceName + cityName + areaName);
                } else {
                    builder.append(provinceName + cityName);
                }
                if (builder.length() > 0) {
                    siAddressCity.setItemTip(builder.toString());
                    siAddressCity.setItemTipColor(R.color.use_black);
                }
                // When a town is present, it is put before the detail text.
                String address = (dataBean.getTown() != null ? dataBean.getTown() : "") + dataBean.getDetail();
                if (!TextUtils.isEmpty(address)) {
                    edDetailAddress.setText(address);
                }
                // Name and phone are overwritten only when recognition returned them; setText
                // triggers their watchers, which update the flags.
                if (!TextUtils.isEmpty(dataBean.getName())) {
                    etName.setText(dataBean.getName());
                }
                if (!TextUtils.isEmpty(dataBean.getPhone())) {
                    etPhone.setText(dataBean.getPhone());
                }
                // Recognition has no watcher for the region, so its flag is set directly before
                // the refresh.
                cityFilled = true;
                refreshCommitButton();
            }
        }
    }

    /**
     * Delegates to the base class's netError.
     */
    public void showError(String error) {
        netError(error);
    }

    /**
     * Opens the picker on the loaded provinces with nothing preselected. Missing levels become
     * empty strings, so the region text holds only the names that were picked.
     */
    private void showCityPicker() {
        CityPickerDialog pickerDialog = new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.OnAddressPickedListener() {
            @Override
            public void onAddressPicked(Province province, City city, County area) {
                StringBuilder builder = new StringBuilder();
                selectedProvince = province;
                provinceName = (province != null ? province.getAreaName() : "");
                cityName = (city != null ? city.getAreaName() : "");
                areaName = (area != null ? area.getAreaName() : "");

                if (areaName != null) {
                    builder.append(provinceName + cityName + areaName);
                } else {
                    builder.append(provinceName + cityName);
                }
                siAddressCity.setItemTip(builder.toString());
                siAddressCity.setItemTipColor(R.color.use_black);
                cityFilled = true;
                refreshCommitButton();
            }
        });
        pickerDialog.show();
    }

    /**
     * Loads the province tree from the bundled asset off the main thread, then shows the picker.
     * It writes into the activity's provinces list.
     */
    private class AddressLoadTask extends AsyncTask<Integer, Void, Boolean> {
        Context context;

        public AddressLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Decides by list size and not by the success flag. A partial list from a failed read
         * still opens the picker, and an empty list shows the failure toast.
         */
        protected void showLoadResult(final Boolean success) {
            if (provinces.size() > 0) {
                showCityPicker();
            } else {
                Toast.makeText(context, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream is = null;
            try {
                is = assetManager.open("addresses.txt");
                // available() is taken as the whole asset size, and one read fills the buffer; the
                // bytes are then decoded as UTF-8 JSON.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String result = new String(buffer, "UTF-8");
                JSONArray jsonArray = new JSONArray(result);
                Gson gson = new Gson();
                // Each array element is parsed on its own, so a bad province is skipped without
                // dropping the rest.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        provinces.add(gson.fromJson(jsonArray.getString(i), Province.class));
                    } catch (Exception e) {
                        // 某个省份解析失败，跳过
                    }
                }

                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // The stream is closed on every path, and a failure to close is ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The flag is cleared before the picker is shown, so an empty result can be retried on
            // the next tap.
            loadingProvinces = false;
            showLoadResult(success);
        }
    }

}
