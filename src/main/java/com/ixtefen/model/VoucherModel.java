/*
 * Serves voucher data from memory rather than from a request. loadVouchers rebuilds a fixed list
 * of VoucherBeanFinance entries into the shared vouchers field, then reports success with a
 * constant string. Callers read the list through getVouchers, so a load must come before the read.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.VoucherBeanFinance;
import com.ixtefen.presenter.PresenterCallback;

import java.util.ArrayList;

public class VoucherModel extends BaseLoadingModel{

    /**
     * Shared state: loadVouchers refills it in place, and getVouchers hands out this same
     * instance.
     */
    private ArrayList<VoucherBeanFinance> vouchers = new ArrayList<>();

    /**
     * The raw cast gives the caller any element type T, so callers should ask for
     * VoucherBeanFinance. The list returned is the live field, and the next load replaces its
     * contents.
     */
    public <T> ArrayList<T> getVouchers() {
        return (ArrayList) this.vouchers;
    }

    public void loadVouchers(Context context, String token, PresenterCallback callback) {
        buildVouchers();
        // Success is reported synchronously, right after the rebuild, with a constant string in
        // place of the list; the entries themselves come from getVouchers.
        callback.onSuccess("联网获得的整个数据");
    }

    /**
     * Clears the field and refills it, so repeated loads keep the same 13 entries. The field
     * itself is returned, not the local list.
     */
    private ArrayList<VoucherBeanFinance> buildVouchers() {
        ArrayList<VoucherBeanFinance> bean = new ArrayList<>();
        bean.add(new VoucherBeanFinance("4.4", "2015.8.9", "这是个给你加利息的", "加息券"));
        bean.add(new VoucherBeanFinance("14.4", "2017.8.9", "这是个给你加利息的", "加息券"));
        bean.add(new VoucherBeanFinance("7.9", "2015.4.9", "我不告诉你", "你猜猜看券"));
        bean.add(new VoucherBeanFinance("6.4", "2015.8.9", "这是个给你加利息的", "加息券"));
        bean.add(new VoucherBeanFinance("4.1", "2015.8.29", "这是个给你加利息的", "加息券"));
        bean.add(new VoucherBeanFinance("4.4", "2013.4.9", "这是个给你加利息的", "加息券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));
        bean.add(new VoucherBeanFinance("16.0", "2015.8.9", "这是个给你加利息的", "现金券"));

        vouchers.clear();
        vouchers.addAll(bean);
        return vouchers;
    }
}
