/*
 * Collects invoice details for a batch of pending orders that arrive in the intent under "list".
 * It checks the input according to the chosen invoice type and submits it as a parameter map
 * through ApplyInvoicePresenter together with the user's token. initView sets the starting type
 * and hooks the radio group, whose listener switches invoiceType and the visibility of the
 * enterprise sections. onViewClicked reads invoiceType to decide which fields must be filled and
 * how the type is encoded in the request. The list loaded in initData feeds both the RecyclerView
 * and the comma-joined order ids sent on submit, and handleSubmitResult and handleNetError take
 * the outcome.
 */
package net.lanterio.edu.activity.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import net.lanterio.edu.R;
import net.lanterio.edu.invoice.request.ApplyInvoicePresenter;
import net.lanterio.edu.adapter.mine.ApplyInvoiceAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.bean.my.PendingInvoiceListBean;
import net.lanterio.edu.util.ToastHelper;

public class ApplyInvoiceActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;//返回键
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    //发票类型
    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;
    @BindView(R.id.tv_apply_invoice_bank_read)
    TextView tv_apply_invoice_bank_read;
    @BindView(R.id.tv_apply_invoice_card_read)
    TextView tv_apply_invoice_card_read;
    @BindView(R.id.tv_apply_invoice_address_read)
    TextView tv_apply_invoice_address_read;
    @BindView(R.id.tv_apply_invoice_phone_read)
    TextView tv_apply_invoice_phone_read;
    //提交发票
    @BindView(R.id.tv_apply_invoice_commit)
    TextView tv_apply_invoice_commit;
    //待开发票列表
    @BindView(R.id.rv_apply_invoice)
    RecyclerView rv_apply_invoice;
    @BindView(R.id.rg_apply_invoice)
    RadioGroup rg_apply_invoice;
    //企业信息
    @BindView(R.id.ll_apply_invoice_enterprise1)
    LinearLayout ll_apply_invoice_enterprise1;
    @BindView(R.id.ll_apply_invoice_enterprise)
    LinearLayout ll_apply_invoice_enterprise;
    @BindView(R.id.et_apply_invoice_title)
    EditText et_apply_invoice_title;//发票抬头
    @BindView(R.id.et_apply_invoice_code)
    EditText et_apply_invoice_code;//纳税识别号
    @BindView(R.id.et_apply_invoice_email)
    EditText et_apply_invoice_email;//接受发票的电子邮箱
    //企业
    @BindView(R.id.et_apply_invoice_address)
    EditText et_apply_invoice_address;//单位地址
    @BindView(R.id.et_apply_invoice_phone)
    EditText et_apply_invoice_phone;//单位电话
    @BindView(R.id.et_apply_invoice_bank)
    EditText et_apply_invoice_bank;//开户银行
    @BindView(R.id.et_apply_invoice_card)
    EditText et_apply_invoice_card;//银行卡号

    /**
     * Set in initData from the intent and iterated again in onViewClicked to build
     * order_total_ids, so the submit path depends on initData having run first.
     */
    private ArrayList<PendingInvoiceListBean.DataBean> pendingInvoices;
    //发票类型  1：个人普票；2：企业普票；3：企业专票
    int invoiceType = 0;

    @Override
    protected void initView() {
        toolbarTitle.setText("申请发票");
        // Applies the personal layout and sets invoiceType to 1 before any radio change, so a
        // submit with no selection is validated as a personal invoice.
        selectPersonalInvoice();
        // Every branch rewrites invoiceType, the type text and the same six views, so no
        // visibility is left over from the previous choice; a checkId matching none of the three
        // buttons changes nothing.
        rg_apply_invoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == R.id.rb_apply_invoice_person) {
                    selectPersonalInvoice();
                } else if (checkId == R.id.rb_apply_invoice_enterprise_ordinary) {
                    // Enterprise ordinary (2) shows both enterprise sections, but the four markers
                    // stay INVISIBLE rather than GONE so the rows keep their space; address,
                    // phone, bank and card are optional for this type.
                    invoiceType = 2;
                    tv_invoice_type.setText("发票类型：增值税电子普通发票");
                    ll_apply_invoice_enterprise1.setVisibility(View.VISIBLE);
                    ll_apply_invoice_enterprise.setVisibility(View.VISIBLE);
                    tv_apply_invoice_bank_read.setVisibility(View.INVISIBLE);
                    tv_apply_invoice_card_read.setVisibility(View.INVISIBLE);
                    tv_apply_invoice_address_read.setVisibility(View.INVISIBLE);
                    tv_apply_invoice_phone_read.setVisibility(View.INVISIBLE);
                } else if (checkId == R.id.rb_apply_invoice_enterprise_major) {
                    invoiceType = 3;
                    tv_invoice_type.setText("发票类型：增值税电子专用发票");
                    ll_apply_invoice_enterprise1.setVisibility(View.VISIBLE);
                    ll_apply_invoice_enterprise.setVisibility(View.VISIBLE);
                    // The markers become visible only for type 3, matching the four fields that
                    // onViewClicked requires only when invoiceType > 2.
                    tv_apply_invoice_bank_read.setVisibility(View.VISIBLE);
                    tv_apply_invoice_card_read.setVisibility(View.VISIBLE);
                    tv_apply_invoice_address_read.setVisibility(View.VISIBLE);
                    tv_apply_invoice_phone_read.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Resets to the personal type (1): enterprise sections become GONE so they take no space and
     * the four markers are hidden; used both by initView and by the personal radio button.
     */
    public void selectPersonalInvoice() {
        invoiceType = 1;
        tv_invoice_type.setText("发票类型：增值税电子普通发票");
        ll_apply_invoice_enterprise1.setVisibility(View.GONE);
        ll_apply_invoice_enterprise.setVisibility(View.GONE);
        tv_apply_invoice_bank_read.setVisibility(View.INVISIBLE);
        tv_apply_invoice_card_read.setVisibility(View.INVISIBLE);
        tv_apply_invoice_address_read.setVisibility(View.INVISIBLE);
        tv_apply_invoice_phone_read.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The same list reference is handed to the adapter here and later walked in onViewClicked
        // to collect the order ids.
        pendingInvoices = getIntent().getParcelableArrayListExtra("list");
        ApplyInvoiceAdapter applyInvoiceAdapter = new ApplyInvoiceAdapter(this, pendingInvoices);
        rv_apply_invoice.setLayoutManager(new LinearLayoutManager(this));
        rv_apply_invoice.setAdapter(applyInvoiceAdapter);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_apply_invoice;
    }

    /**
     * The back view finishes the activity; the commit view runs the checks below in a fixed order,
     * stops at the first failure with a toast and sends nothing in that case.
     */
    @OnClick({R.id.im_back, R.id.tv_apply_invoice_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_apply_invoice_commit:
                HashMap<String, Object> map = new HashMap<>();
                String title = et_apply_invoice_title.getText().toString().trim();
                // Fields that do not apply to the current type keep these empty defaults and are
                // still put in the map, e.g. a personal invoice sends i_number and the unit_ and
                // bank_ keys as "".
                String code = "";
                String email;
                String address = "";
                String phone = "";
                String bank = "";
                String card = "";
                if (title.length() == 0) {
                    ToastHelper.showToast(this, "请输入发票抬头");
                    return;
                } else {
                    // The tax number is required for both enterprise types (2 and 3) and is never
                    // read for a personal invoice.
                    if (invoiceType > 1) {
                        code = et_apply_invoice_code.getText().toString().trim();
                        if (code.length() == 0) {
                            ToastHelper.showToast(this, "请输入企业税号");
                            return;
                        }
                    }
                    email = et_apply_invoice_email.getText().toString().trim();
                    if (email.length() == 0) {
                        ToastHelper.showToast(this, "请输入电子邮箱");
                        return;
                    } else if (!email.contains("@")) {
                        ToastHelper.showToast(this, "电子邮箱格式错误");
                        return;
                    } else {
                        // For type 2 the four unit fields are read but may be empty; for type 3
                        // each one is required, checked in the order address, phone, bank, card.
                        if (invoiceType >= 2) {
                            address = et_apply_invoice_address.getText().toString().trim();
                            if (invoiceType > 2) {
                                if (address.length() == 0) {
                                    ToastHelper.showToast(this, "请输入单位地址");
                                    return;
                                }
                            }
                            phone = et_apply_invoice_phone.getText().toString().trim();
                            if (invoiceType > 2) {
                                if (phone.length() == 0) {
                                    ToastHelper.showToast(this, "请输入单位电话");
                                    return;
                                }
                            }
                            bank = et_apply_invoice_bank.getText().toString().trim();
                            if (invoiceType > 2) {
                                if (bank.length() == 0) {
                                    ToastHelper.showToast(this, "请输入开户银行");
                                    return;
                                }
                            }
                            card = et_apply_invoice_card.getText().toString().trim();
                            if (invoiceType > 2) {
                                if (card.length() == 0) {
                                    ToastHelper.showToast(this, "请输入银行卡信息");
                                    return;
                                }
                            }
                        }

                        //i_type 1：普票；2：专票
                        if (invoiceType == 3) {
                            map.put("i_type", 2);
                        } else {
                            map.put("i_type", 1);
                        }
                        //s_type1:个人；2：企业
                        if (invoiceType == 1) {
                            map.put("s_type", 1);
                        } else {
                            map.put("s_type", 2);
                        }
                        map.put("rise", title);
                        map.put("email", email);
                        map.put("i_number", code);
                        map.put("unit_address", address);
                        map.put("unit_phone", phone);
                        map.put("bank_name", bank);
                        map.put("bank_account", card);
                        // Joins the order ids with commas and no trailing separator, e.g. ids 5, 8
                        // and 9 give "5,8,9"; an empty list gives "".
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < pendingInvoices.size(); i++) {
                            if (buffer.length() == 0) {
                                buffer.append(pendingInvoices.get(i).getId());
                            } else {
                                buffer.append("," + pendingInvoices.get(i).getId());
                            }
                        }
                        map.put("order_total_ids", buffer.toString());
                        // A fresh presenter is created for each submit and is not kept in a field.
                        ApplyInvoicePresenter invoicePresenter = new ApplyInvoicePresenter(this);
                        invoicePresenter.submitInvoice(returnToken(this), map);
                    }
                }
        }
    }

    /**
     * Acts only on a NoteBean: code 0 shows a success toast and closes the screen, any other code
     * shows the message returned with it, and a result of any other type is ignored.
     */
    public void handleSubmitResult(Object result) {
        if (result instanceof NoteBean) {
            NoteBean noteBean = (NoteBean) result;
            int code = noteBean.getCode();
            String msg = noteBean.getMsg();
            if (code == 0) {
                ToastHelper.showToast(this, "提交成功");
                finish();
            } else {
                ToastHelper.showToast(this, msg);
            }
        }
    }

    /**
     * Hands the error text unchanged to netError from BaseActivity.
     */
    public void handleNetError(String error) {
        netError(error);
    }
}
