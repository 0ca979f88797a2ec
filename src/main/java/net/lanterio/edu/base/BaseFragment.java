package net.lanterio.edu.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import net.lanterio.edu.util.ToastHelper;

/**
 * The tabs' and pages' base: {@link #getFragmentLayoutId()} gives the layout, the views are bound by
 * the fragment's ViewBinding, then {@link #initView(View)} and {@link #initData()} run.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private Dialog loading;
    /** A loading asked for while the page isn't shown (a pager's other pages): shown once it is. */
    private boolean loadingWanted;

    public abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingWanted) {
            showLoading();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** The header of the signed-in user's requests. */
    public Map<String, Object> returnToken() {
        return BaseActivity.authHeader(requireContext());
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (!isResumed()) {
            loadingWanted = true;
            return;
        }
        if (loading == null) {
            loading = BaseActivity.loadingDialog(getActivity());
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        loadingWanted = false;
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void showLoadings() {
        showLoading();
    }

    public void dismissLoadings() {
        dismissLoading();
    }

    public void goTo(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    /** Tells the user that a request failed. */
    public void netError(String msg) {
        dismissLoading();
        if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
        }
    }

    /** The sign-in has expired: the hosting screen signs in again. */
    public void startLogin(String msg) {
        dismissLoading();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLogin(msg);
        }
    }
}
