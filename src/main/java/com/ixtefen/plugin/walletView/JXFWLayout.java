/*
 * Binds the service section of the wallet home screen. initView, run from the constructor, finds
 * views by resource name and sets up a horizontal RecyclerView backed by JXFWRecycleAdapter. The
 * list is sized once from the adapter's height callback. setData then shows or hides the section
 * and feeds it titles and items.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.BusinessAreaModel;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

public class JXFWLayout {
    RelativeLayout serviceLayout;
    TextView nameText;
    TextView infoText;
    Context context;
    RecyclerView mRecyclerView;
    private JXFWRecycleAdapter mAdapter;


    public JXFWLayout(Context context, LinearLayout rootView) {
        this.context = context;
        initView(rootView);
    }


    @SuppressLint("NewApi")
    public void initView(View rootView) {
        serviceLayout = (RelativeLayout) rootView.findViewById(ResourceLookup.getIdByName(context, "select_service_layout"));
        nameText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "service_tv_name"));
        infoText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "service_info"));
        mRecyclerView = (RecyclerView) rootView.findViewById(ResourceLookup.getIdByName(context, "select_service_recyclerview"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        mAdapter = new JXFWRecycleAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // 只按第一次回调的高度设置列表高度
        mAdapter.setViewHeightCallBack(new ViewHeightCallBack() {
            @Override
            public void setHeight(int height) {
                if (!heightApplied){
                    // The cast assumes the RecyclerView's parent is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                    layoutParams.height = height;
                    mRecyclerView.setLayoutParams(layoutParams);
                    heightApplied = true;
                }

            }
        });
    }
    /**
     * Starts false and is set only inside the height callback, and nothing in this class resets
     * it. New data therefore keeps the first height.
     */
    boolean heightApplied;

    public interface GetViewHeightCallBack {
        void setHeight(int height);
    }


    public void setData(BusinessAreaModel model) {
        // A null model hides the whole service area and leaves the adapter's previous items in
        // place, while a non-null one makes it visible again.
        if (null == model) {
            // 隐藏服务区域
            serviceLayout.setVisibility(View.GONE);
            return;
        } else {
            // 显示服务区域
            serviceLayout.setVisibility(View.VISIBLE);
        }

        nameText.setText(!WalletUtils.isEmpty(model.bizTitle) ? model.bizTitle : "");
        infoText.setText(!WalletUtils.isEmpty(model.bizSubTitle) ? model.bizSubTitle : "");
        // Titles fall back to empty text, and the item list goes straight to the adapter, which
        // fills the list and triggers the one-time height callback.
        mAdapter.setData(model.bizInfos);
    }

}
