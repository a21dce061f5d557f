package com.ixtefen.view.customviews;

import android.app.Activity;
import android.text.TextUtils;

import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.model.InvestModel;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.activity.HuanlesongListActivity;

import java.util.List;

/**
 * One tab of the Huanlesong investment list (type 0 bidding, 1 repaying, 2 failed): the rows
 * and the empty view of DingqiListView, with its next page loaded from the Huanlesong list
 * (InvestModel.listInvest) and the host HuanlesongListActivity told when loading ends.
 */
public class HuanlesongListView extends DingqiListView {

    public HuanlesongListView(Activity c, int type) {
        super(c, type);
    }

    /**
     * Loads the page after the last row shown (its id is the paging cursor) and appends it; with
     * no rows there is nothing to page from and no request is sent.
     */
    @Override
    public void loadMore() {
        List<DingqiItemBean> listdata = getData();
        if (listdata == null || listdata.size() <= 0) {
            return;
        }
        String id = listdata.get(listdata.size() - 1).id;
        // Tabs 0, 1, 2 ask for list kinds 1, 2, 3.
        new InvestModel().listInvest(type + 1, id == null ? "" : id, mContext, new PresenterCallback() {
            @Override
            public <T> void onSuccess(T data) {
                DingqiMyListBean bean = (DingqiMyListBean) data;
                if (bean != null) {
                    setLoadMoreBean(bean);
                    List<DingqiItemBean> page;
                    String hasMore;
                    switch (type) {
                        case 0:
                            page = bean.invest_deal_list;
                            hasMore = bean.deal_has_more;
                            break;
                        case 1:
                            page = bean.invest_refund_list;
                            hasMore = bean.refund_has_more;
                            break;
                        default:
                            page = bean.invest_off_list;
                            hasMore = bean.off_has_more;
                            break;
                    }
                    if (!TextUtils.isEmpty(hasMore) && page != null && page.size() > 0) {
                        myAdapter.setData(page, false);
                    }
                    curPage++;
                }
                onLoadMoreFinish();
            }

            @Override
            public <T> void onFail(T error) {
                onLoadMoreFinish();
            }
        });
    }

    private void onLoadMoreFinish() {
        if (mContext instanceof HuanlesongListActivity) {
            ((HuanlesongListActivity) mContext).onLoadMoreFinish();
        }
    }
}
