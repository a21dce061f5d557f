/*
 * Fills an already inflated shop section. The constructor finds the title, subtitle and list
 * container inside the given parent view. setData writes the texts and rebuilds the list with one
 * GoodShopContent per subject, in list order.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.ShopSubjectModel;
import com.ixtefen.plugin.model.SubjectActivityListBean;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

public class GoodShopLayout {
    Context context;
    TextView nameView;
    TextView subtitleView;
    LinearLayout shopListLayout;

    public GoodShopLayout(Context context, LinearLayout parentView) {
        this.context = context;
        initView(parentView);
    }

    /**
     * Looks up existing children only and inflates nothing, so the view must contain shop_name,
     * shop_subtitle and shop_layout.
     */
    public void initView(View layout) {
        nameView = (TextView) layout.findViewById(ResourceLookup.getIdByName(context, "shop_name"));
        subtitleView = (TextView) layout.findViewById(ResourceLookup.getIdByName(context, "shop_subtitle"));
        shopListLayout = (LinearLayout) layout.findViewById(ResourceLookup.getIdByName(context, "shop_layout"));
    }


    /**
     * A null model is ignored and leaves what is already shown. Missing titles become empty text.
     */
    public void setData(ShopSubjectModel data) {
        if (data == null) {
            return;
        }
        nameView.setText((!WalletUtils.isEmpty(data.activityTitle) ? data.activityTitle : ""));
        subtitleView.setText((!WalletUtils.isEmpty(data.activitySubTitle) ? data.activitySubTitle : ""));
        // The list is cleared before the empty check, so a model without subjects empties it, and
        // repeated calls never stack old content.
        shopListLayout.removeAllViews();
        if (data.subjectActivityList == null || data.subjectActivityList.size() <= 0)
            return;
        for (int i = 0; i < data.subjectActivityList.size(); i++) {
            SubjectActivityListBean bean = data.subjectActivityList.get(i);
            // Each subject's own style chooses the grid or the horizontal layout.
            GoodShopContent content = new GoodShopContent(context, bean.style);
            content.setData(bean);
            shopListLayout.addView(content.getView());
        }


    }
}
