/*
 * Queries the bill list through BillListModel and passes the list or error to BillListView, hiding
 * progress either way. It also holds a static bill-type flag that any caller can set and read,
 * whether or not a presenter exists.
 */
package com.selbelix.paymd.me.presenter.impl;

import android.content.Context;

import com.selbelix.paymd.base.BasePresenterImpl;
import com.selbelix.paymd.bean.BillListReqBean;
import com.selbelix.paymd.bean.BillListResultBean;
import com.selbelix.paymd.me.model.BillListModel;
import com.selbelix.paymd.me.model.BillListModelImpl;
import com.selbelix.paymd.me.presenter.BillListPresenter;
import com.selbelix.paymd.me.view.BillListView;

import java.util.List;

public class BillListPresenterImpl extends BasePresenterImpl<BillListView>
        implements BillListPresenter<BillListView>, BillListModelImpl.OnBillListModelListener {
    /**
     * Values meant for setBillStat.
     */
    public static final int BILL = 1;
    public static final int POCKET = 2;
    /**
     * Static, so it is shared by all instances and survives after a presenter is dropped. It
     * starts at 0, which is neither BILL nor POCKET.
     */
    private static int BILL_STAT = 0;
    private BillListView billListView;
    private Context context;
    private BillListModel listModel;

    public BillListPresenterImpl(Context context, BillListView billListView) {
        this.context = context;
        this.billListView = billListView;
        this.listModel = new BillListModelImpl(context);
    }

    /**
     * Stores any int as given; no range check against BILL or POCKET.
     */
    public static void setBillStat(int type) {
        BILL_STAT = type;
    }

    public static int getStat() {
        return BILL_STAT;
    }

    @Override
    public void queryBillList(BillListReqBean reqBean) {
        billListView.showProgress();
        listModel.queryBillList(reqBean, this);
    }

    @Override
    public void onSuccess(List<BillListResultBean> result) {
        billListView.hideProgress();
        billListView.onSuccess(result);
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        billListView.hideProgress();
        billListView.showErrorMsg(code, errorMsg);
    }

}
