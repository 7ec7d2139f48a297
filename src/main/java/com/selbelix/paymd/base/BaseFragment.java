package com.selbelix.paymd.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbelix.paymd.R;
import com.selbelix.paymd.utils.ToastUtils;
import com.selbelix.paymd.widget.LoadingDialog;

/**
 * The tabs' base: onCreate hands the arguments to initBundle, onCreateView inflates getLayoutId
 * (subclasses bind their views after it), and onViewCreated, once the views are bound, runs
 * initWidget and initData. mLoadingDialog is made with the view, so subclasses may show it
 * directly.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLoadingDialog = new LoadingDialog(mContext, R.drawable.vnb_frame);
        mLoadingDialog.setCancelable(false);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(Context context, String msg) {
        new ToastUtils(context).showShort(msg);
    }
}
