/*
 * Edits either the nickname or the email in a single text field, chosen by the "type" extra.
 * initData sets the title, the initial text and the length limit. The save button calls
 * submitChange, which sends the name and email together: one from the field and the other as
 * received. On a successful reply, onUpdateResult puts the field's text under "name", adds the
 * type to the launching intent, and returns it with result code 1001, which the caller's
 * onActivityResult reads.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.AccountRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.util.ToastHelper;

public class UpdateNickActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.et_nike_name)
    EditText name;
    @BindView(R.id.iv_nick_close)
    ImageView close;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    private String type;
    /**
     * The launching intent, kept so that onUpdateResult can reuse it as the result data.
     */
    private Intent intent;
    private String nickname;
    private String email;
    private String avatarUrl;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_nick;
    }

    @Override
    protected void initView() {
        toolbarRightTest.setVisibility(View.VISIBLE);
        toolbarRightTest.setText("保存");
    }

    @Override
    protected void initData() {
        intent = getIntent();
        type = intent.getStringExtra("type");
        nickname = intent.getStringExtra("nickname");
        email = intent.getStringExtra("email");
        avatarUrl = intent.getStringExtra("file");
        String phones = intent.getStringExtra("phones");
        // Type "1" limits the nickname to 15 characters. Any other type is treated as the email,
        // with a 40-character limit.
        if (type.equals("1")) {
            toolbarTitle.setText("昵称");
            name.setText(nickname);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(15);
            name.setFilters(filters);
        } else {
            toolbarTitle.setText("邮箱");
            name.setText(email);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(40);
            name.setFilters(filters);
        }

        // The clear icon is hidden when the field starts with either placeholder text.
        if (name.getText().toString().equals("请输入昵称") || name.getText().toString().equals("请输入邮箱")) {
            close.setVisibility(View.GONE);
        }

        // The watcher is added after setText, so the initial text does not pass through it. From
        // then on, the clear icon shows whenever the field has any text.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isFill = (editable.length() > 0);
                if (isFill) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }

            }
        });

    }

    @OnClick({R.id.im_back, R.id.iv_nick_close, R.id.toolbar_right_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
               finish();
                break;

            case R.id.iv_nick_close:
                name.setText("");
                close.setVisibility(View.GONE);
                break;
            case R.id.toolbar_right_test:
                submitChange();
                break;
        }
    }

    public void submitChange(){
        AccountRequest userApi = new AccountRequest(this);
        Map<String, Object> params = new HashMap<String, Object>();
        // The avatar is sent only when the caller passed one.
        if (avatarUrl != null) {
            params.put("avatar", avatarUrl);
        }

        String input = name.getText().toString();
        // Both keys go into each request. For a nickname edit the email is the one received, and
        // for an email edit the name is the received nickname.
        if (type.equals("1")) {
            params.put("name", input);
            params.put("email", email);
        }else{
            params.put("name", nickname);
            // The only email check is that an "@" is present. Without one, a toast is shown and no
            // request is sent.
            if(!input.contains("@")){
                ToastHelper.showToast(this,"邮箱格式不正确");
                return;
            }
            params.put("email", input);
        }

        userApi.setBaseInfo(params, returnToken(this));

    }

    /**
     * 处理资料修改的返回结果
     *
     * @param result 返回数据
     */
    public void onUpdateResult(Object result) {
        if (result instanceof GlobalsBean) {
            GlobalsBean globalsBean = (GlobalsBean) result;
            String msg = globalsBean.getMsg();
            if (globalsBean.getCode() == 0) {
                // The field's text goes back under "name" even for an email edit, which is why the
                // caller reads the email from that key.
                intent.putExtra("name", name.getText().toString());
                intent.putExtra("type", type);
                setResult(1001,intent);
                finish();
            } else {
                ToastHelper.showToast(this, msg);
            }

        }
    }

    /**
     * @param error 错误信息
     */
    public void onRequestError(String error) {
        netError(error);
    }


}
