/*
 * Runs a two-step screen for changing the account's phone number. In step 0 only the old-number
 * and old-code rows show; the user requests a code for the old number, types it, and submit sends
 * it to verifyCode on the ChangePhoneRequest made in initData. A successful ChangePhoneBean in
 * handleResponse sets step to 1, hides the old rows and shows the new-number and new-code rows,
 * after which submit sends the new number and code to changePhone. The step field is shared by the
 * click handler, the text watchers and the code-response handler, so each acts differently per
 * step; onDestroy cancels pending requests and both countdowns.
 */
package net.lanterio.edu.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.network.ChangePhoneRequest;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.bean.login.ChangePhoneNewBean;
import net.lanterio.edu.bean.login.SingleGetCodeBean;
import net.lanterio.edu.bean.my.ChangePhoneBean;
import net.lanterio.edu.util.NetworkUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.AccountUtil;

public class ChangePhoneActivity extends BaseActivity{
    @BindView(R.id.im_back)
    RelativeLayout rlBack;
    @BindView(R.id.etOldAccount)
    TextView tvOldAccount;
    @BindView(R.id.et_rp_old_code)
    EditText etRpOldCode;
    @BindView(R.id.tv_rp_old_code)
    TextView tvRpOldCode;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.iv_rp_new_colse)
    ImageView ivNewClose;
    @BindView(R.id.et_rp_new_code)
    EditText etRpNewCode;
    @BindView(R.id.tv_rp_new_code)
    TextView tvRpNewCode;
    @BindView(R.id.bt_rp_submit)
    TextView btSubmit;
    @BindView(R.id.ll_cp_old_phone)
    LinearLayout llOldPhone;
    @BindView(R.id.ll_cp_new_phone)
    LinearLayout llNewPhone;
    @BindView(R.id.ll_cp_old_code)
    LinearLayout llOldCode;
    @BindView(R.id.ll_cp_new_code)
    LinearLayout llNewCode;
    @BindView(R.id.toolbar_titles)
    TextView tvToolbarTitles;
    private String oldPhone;
    private String newPhone;
    /**
     * 0 while the old number is being verified, 1 once the server accepts the old code; only
     * handleResponse changes it, and nothing sets it back to 0.
     */
    private int step = 0;
    /**
     * Written only by the etRpOldCode watcher during step 0, so it keeps its last step-0 value in
     * step 1 while the old-code row is hidden; step 1's submit check then turns on the two
     * new-field flags.
     */
    private boolean oldCodeFilled;
    private boolean newAccountFilled;
    private boolean newCodeFilled;
    /**
     * True from a countdown's first tick until its onFinish; while set, requestCode refuses to
     * send a code for that side.
     */
    private boolean oldCodeCooling;
    private boolean newCodeCooling;
    private ChangePhoneRequest presenter;
    private CountDownTimer oldCodeTimer;
    private CountDownTimer newCodeTimer;

    @Override
    protected void initView() {
        tvToolbarTitles.setText("修改手机号");
        btSubmit.setText("验证");
        // New-number rows stay hidden until the old code has been verified.
        llNewPhone.setVisibility(View.GONE);
        llNewCode.setVisibility(View.GONE);
        Intent intent = getIntent();
        // oldPhone is the number sent with the old-code request, while the visible label takes the
        // separate "phones1" extra.
        oldPhone = intent.getStringExtra("phone");

                tvOldAccount.setText(intent.getStringExtra("phones1"));
        // One watcher per field; each watcher compares its bound view with the fields to tell
        // which one changed.
        TextWatcher watcher = createTextWatcher(etRpOldCode);
        etRpOldCode.addTextChangedListener(watcher);

        watcher = createTextWatcher(etNewAccount);
        etNewAccount.addTextChangedListener(watcher);

        watcher = createTextWatcher(etRpNewCode);
        etRpNewCode.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        // Every request on this screen goes through this instance, and onDestroy cancels its
        // pending requests.
        presenter = new ChangePhoneRequest(this);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_change_phones;
    }

    @OnClick({R.id.im_back, R.id.tv_rp_old_code, R.id.iv_rp_new_colse, R.id.tv_rp_new_code, R.id.bt_rp_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rp_submit:
                // Only mobile or Wi-Fi go on; no network shows a toast, and any other type
                // returned does nothing at all.
                int state = NetworkUtil.getNetworkType(ChangePhoneActivity.this);
                Log.i("TAG", "onViewClicked: ==-=-="+state);
                if(state == NetworkUtil.NETWORK_NONE) {
                    ToastHelper.showToast(ChangePhoneActivity.this,"网络不可用，请检查网络");
                }else if((state == NetworkUtil.NETWORK_MOBILE)||state==NetworkUtil.NETWORK_WIFI){
                    String codeOld = etRpOldCode.getText().toString();
                    String newAccount = etNewAccount.getText().toString();
                    String code = etRpNewCode.getText().toString();
                    // Exact lengths are checked here because the watchers enable submit for any
                    // non-empty text, so for example a 3-character code still reaches this toast.
                    if (step == 0) {
                        if(codeOld.length()!=4) {
                            ToastHelper.showToast(ChangePhoneActivity.this,"验证码格式不正确");

                            return;
                        }
                    } else if (step == 1) {
                        if(newAccount.length()!=11){
                            ToastHelper.showToast(ChangePhoneActivity.this,"手机号格式不正确");

                            return;
                        }

                        if(code.length()!=4){
                            ToastHelper.showToast(ChangePhoneActivity.this,"验证码格式不正确");

                            return;
                        }
                    }
                    // Reached only with a 4-character old code in step 0, or an 11-character
                    // number and 4-character code in step 1.
                    submitChange();
                }
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_rp_old_code:
                requestCode(true);
                break;

            case R.id.iv_rp_new_colse:
                // Clearing the text also fires the etNewAccount watcher, which in step 1 hides
                // this icon again and disables submit.
                etNewAccount.getText().clear();
                ivNewClose.setVisibility(View.GONE);
                break;
            case R.id.tv_rp_new_code:
                // The new number is checked before asking for a code, so an empty or
                // non-11-character value never reaches sendCode.
                String phone = etNewAccount.getText().toString();
                if (phone.length() == 0) {
                    ToastHelper.showToast(ChangePhoneActivity.this,"请输入新手机号");

                    return;
                }
                if (phone.length() != 11) {
                    ToastHelper.showToast(ChangePhoneActivity.this,"新手机号格式不正确");

                    return;
                }
                requestCode(false);
                break;
        }
    }

    /**
     * Builds the request body from the current step: step 0 sends only the old code to verifyCode,
     * step 1 sends new_phone and code to changePhone; both pass the token from returnToken.
     * newPhone is stored so the success branch can return it in the result.
     */
    public void submitChange() {
        Map<String, Object> param = new HashMap<>();

        newPhone = etNewAccount.getText().toString();
        if (step == 0) {
            String code = etRpOldCode.getText().toString();
            param.put("code", code);
            presenter.verifyCode(returnToken(this), param);
        } else if (step == 1) {
            newPhone = etNewAccount.getText().toString();
            String code = etRpNewCode.getText().toString();
            param.put("new_phone", newPhone);
            param.put("code", code);
            presenter.changePhone(returnToken(this), param);
        }
    }

    /**
     * isOld picks the number and "case" value sent: the stored oldPhone with 0, or the current
     * new-number text with 1. The cooling flag for that side blocks a resend with a toast while
     * its countdown runs.
     */
    public void requestCode(boolean isOld) {
        Map<String, Object> params = new HashMap<>();
        if (isOld) {
            if (!oldCodeCooling) {
                params.put("phone", oldPhone);
                params.put("case", 0);
                presenter.sendCode(params);
            } else {
                ToastHelper.showToast(ChangePhoneActivity.this,"旧手机号倒计时未过期");
            }

        } else {
            if (!newCodeCooling) {
                params.put("phone", etNewAccount.getText().toString());
                params.put("case", 1);
                presenter.sendCode(params);
            } else {
                ToastHelper.showToast(ChangePhoneActivity.this,"新手机号倒计时未过期");
            }
        }
    }

    /**
     * Dispatches on the runtime type of data: ChangePhoneBean answers the old-code check,
     * ChangePhoneNewBean the final change, SingleGetCodeBean a code request. A non-zero code in
     * any of them shows the server's message and leaves step and timers unchanged.
     */
    public void handleResponse(Object data) {
        if (data instanceof ChangePhoneBean) {
            ChangePhoneBean bean = (ChangePhoneBean) data;
            if (bean.getCode() == 0) {
                // From here the watchers use their step-1 branch; submit starts disabled until all
                // three filled flags are true.
                step = 1;
                btSubmit.setText("提交");
                btSubmit.setEnabled(false);
                btSubmit.setAlpha(0.5f);
                btSubmit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                llOldPhone.setVisibility(View.GONE);
                llOldCode.setVisibility(View.GONE);

                llNewPhone.setVisibility(View.VISIBLE);
                llNewCode.setVisibility(View.VISIBLE);
            } else {
                ToastHelper.showToast(ChangePhoneActivity.this,bean.getMsg());

            }
        } else if (data instanceof ChangePhoneNewBean) {
            ChangePhoneNewBean bean = (ChangePhoneNewBean) data;
            if (bean.getCode() == 0) {
                ToastHelper.showToast(ChangePhoneActivity.this,"修改成功");

                // The profile screen shows the new number; then the current login is ended.
                setResult(1007, new Intent().putExtra("phone", newPhone));
                AccountUtil.logout(this);
            } else {
                ToastHelper.showToast(ChangePhoneActivity.this,bean.getMsg());

            }
        } else if (data instanceof SingleGetCodeBean) {
            SingleGetCodeBean bean = (SingleGetCodeBean) data;
            if (bean.getCode() == 0) {
                // Which countdown starts depends on the current step, not on which button asked
                // for the code; in step 0 only the old-code button is visible, in step 1 only the
                // new-code one.
                if (step == 0) {
                    // Runs 61 s with 1 s ticks. The first tick may arrive with millisUntilFinished
                    // at 61000, giving tick 61, which is shown as 60 so the label never starts
                    // above 60; a tick at 59400 ms shows 59.
                    oldCodeTimer = new CountDownTimer(61000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // The flag is set on each tick rather than at start, so it is true
                            // from the first tick on; the null check covers ticks arriving after
                            // unbind cleared the view field.
                            oldCodeCooling = true;
                            if (tvRpOldCode != null) {
                                tvRpOldCode.setClickable(false);
                                tvRpOldCode.setEnabled(false);

                                long tick = millisUntilFinished / 1000;
                                if (tick == 61) {
                                    tvRpOldCode.setText("60s后重新获取");
                                } else {
                                    tvRpOldCode.setText(tick + "s后重新获取");
                                }
                                tvRpOldCode.setTextColor(Color.parseColor("#9E9FA9"));
                            }
                        }

                        public void onFinish() {
                            // Clearing the flag lets requestCode send an old-number code again.
                            oldCodeCooling = false;
                            if (tvRpOldCode != null) {
                                tvRpOldCode.setText("获取验证码");
                                tvRpOldCode.setTextColor(Color.parseColor("#FF8440"));
                                tvRpOldCode.setClickable(true);
                                tvRpOldCode.setEnabled(true);
                            }
                            cancel();
                        }
                    }.start();
                } else if (step == 1) {
                    // Same 61 s countdown and 61-to-60 label rule as the old-code timer, but
                    // driving newCodeCooling and the new-code button.
                    newCodeTimer = new CountDownTimer(61000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            newCodeCooling = true;
                            if (tvRpNewCode != null) {
                                tvRpNewCode.setClickable(false);
                                tvRpNewCode.setEnabled(false);
                                long tick = millisUntilFinished / 1000;
                                if (tick == 61) {
                                    tvRpNewCode.setText("60s后重新获取");
                                } else {
                                    tvRpNewCode.setText(tick + "s后重新获取");
                                }
                                tvRpNewCode.setTextColor(Color.parseColor("#9E9FA9"));
                            }
                        }

                        public void onFinish() {
                            // Clearing the flag lets requestCode send a new-number code again.
                            newCodeCooling = false;
                            if (tvRpNewCode != null) {
                                tvRpNewCode.setText("获取验证码");
                                tvRpNewCode.setTextColor(Color.parseColor("#FF8440"));
                                tvRpNewCode.setClickable(true);
                                tvRpNewCode.setEnabled(true);
                            }
                            cancel();
                        }
                    }.start();
                }
            } else {
                ToastHelper.showToast(ChangePhoneActivity.this,bean.getMsg());

            }
        }
    }

    /**
     * Hides the loading indicator before passing the error text on to netError.
     */
    public void handleError(String error) {
        dismissLoading();
        netError(error);
    }

    /**
     * In step 0 only edits to etRpOldCode matter, and they toggle submit directly; edits to other
     * fields do nothing. In step 1 an edit to either new field updates its flag (and the clear
     * icon for the number), then submit is enabled only when all three flags are true; an
     * etRpOldCode edit in step 1 reaches that check without changing a flag.
     */
    private TextWatcher createTextWatcher(final View view) {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (step == 0) {
                    if (view == etRpOldCode) {
                        oldCodeFilled = editable.length() > 0;
                        String oldCode = etRpOldCode.getText().toString();
                        if (oldCodeFilled) {
                            btSubmit.setEnabled(true);
                            btSubmit.setAlpha(1.0f);
                            btSubmit.setBackground(getResources().getDrawable(R.drawable.origin_submit));

                        } else {
                            btSubmit.setEnabled(false);
                            btSubmit.setAlpha(0.5f);
                            btSubmit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));

                        }
                        return;
                    }
                } else if (step == 1) {
                    if (view == etNewAccount) {
                        newAccountFilled = editable.length() > 0;
                        if (newAccountFilled) {
                            ivNewClose.setVisibility(View.VISIBLE);
                        } else {
                            ivNewClose.setVisibility(View.GONE);
                        }
                        String newAccount = etNewAccount.getText().toString();
                    } else if (view == etRpNewCode) {
                        newCodeFilled = editable.length() > 0;
                        String newCode = etRpNewCode.getText().toString();
                    }
                    if (oldCodeFilled && newAccountFilled && newCodeFilled) {
                        btSubmit.setEnabled(true);
                        btSubmit.setAlpha(1.0f);
                        btSubmit.setBackground(getResources().getDrawable(R.drawable.origin_submit));

                    } else {
                        btSubmit.setEnabled(false);
                        btSubmit.setAlpha(0.5f);
                        btSubmit.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and any countdown that was started; a timer never started is
        // still null and is skipped.
        presenter.cancelRequests();
        if (oldCodeTimer != null) {
            oldCodeTimer.cancel();
        }
        if (newCodeTimer != null) {
            newCodeTimer.cancel();
        }
    }
}
