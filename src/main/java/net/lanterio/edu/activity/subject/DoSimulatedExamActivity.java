package net.lanterio.edu.activity.subject;

import android.view.Gravity;

import java.util.HashMap;
import java.util.Map;

import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.topic.SimulatedExamSaveBean;
import net.lanterio.edu.presenter3.CertifyLoader;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.view.SimulatedExamPopup;

/**
 * 模拟考试: the exam runs in the answer page (t_dotype 5). When the page has been handed in, or
 * when the exam already has a score, the certificate (onlie_test_v1/get_certify) is shown in a
 * SimulatedExamPopup, from where it can be saved as an image.
 * Extras from SimulatedExamActivity: "id" (exam), "p_id", "has_score".
 */
public class DoSimulatedExamActivity extends DoExActivity {

    private CertifyLoader loader;

    @Override
    protected void initView() {
        super.initView();
        titleText.setText("模拟考试");
    }

    @Override
    protected void initData() {
        loader = new CertifyLoader(this);
        super.initData();
        if (getIntent().getBooleanExtra("has_score", false)) {
            loadCertify();
        }
    }

    @Override
    protected String buildContent() {
        boolean hasScore = getIntent().getBooleanExtra("has_score", false);
        return "&t_dotype=5&exam_id=" + getIntent().getIntExtra("id", 0) + "&is_see=" + (hasScore ? 1 : 0)
                + "&pid=" + getIntent().getIntExtra("p_id", 0)
                + "&token=" + AppPrefs.getInstance(this).getString(Constants.token);
    }

    @Override
    protected void onPageDone() {
        loadCertify();
    }

    private void loadCertify() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getIntExtra("id", 0));
        loader.loadCertify(returnToken(this), params);
    }

    public void showResult(SimulatedExamSaveBean bean) {
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        if (bean.getCode() == 0 && bean.getData() != null) {
            new SimulatedExamPopup(this, bean).showAtLocation(webView, Gravity.CENTER, 0, 0);
        } else {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    public void showLoadError(String msg) {
        netError(msg);
    }
}
