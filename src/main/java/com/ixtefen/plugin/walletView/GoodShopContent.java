/*
 * Builds the view for one shop subject: a banner image above a RecyclerView of items. The style
 * passed to the constructor picks the layout once. "array" gives a two-column grid with
 * FullyGridLayoutManager and ShopRecycleGridAdapter; anything else gives a horizontal list with
 * ShopRecycleHorziontalAdapter. setData loads the banner, stores the subject for the banner's
 * click handler and hands the item list to the adapter. A banner click opens the URL kept in the
 * banner's tag through HomeUtil.shopNextPage.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.plugin.model.SubjectActivityListBean;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

public class GoodShopContent {
    Context context;
    SubjectActivityListBean subjectData;
    RelativeLayout rootView;
    ImageView bannerView;
    RecyclerView recyclerView;
    String style;
    ShopBaseAdapter adapter;
    boolean heightSet;//是否已设置高度，防止重复设置

    public GoodShopContent(Context context, String style) {
        this.context = context;
        this.style = style;
        initView();
    }

    /**
     * Returns 56% of the first value from WalletUtils.getScreenSize, truncated to an int; for
     * example, 1080 gives 604.
     */
    public static int setBinnerHeight(Context context) {
        return (int) (WalletUtils.getScreenSize(context)[0] * 0.56f);
    }

    public View getView() {
        return rootView;
    }

    @SuppressLint("NewApi")
    public void initView() {
        // The string comparison is null-safe, so a null style falls through to the horizontal
        // layout.
        if ("array".equals(style)) {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "qb_shop_grid_layout"), null);
            bannerView = (ImageView) rootView.findViewById(ResourceLookup.getIdByName(context, "ic_top"));
            recyclerView = (RecyclerView) rootView.findViewById(ResourceLookup.getIdByName(context, "shop_recyclerview"));
            FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ShopRecycleGridAdapter(context);
        } else {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "qb_shop_hor_layout"), null);
            bannerView = (ImageView) rootView.findViewById(ResourceLookup.getIdByName(context, "ic_top"));
            recyclerView = (RecyclerView) rootView.findViewById(ResourceLookup.getIdByName(context, "shop_recyclerview"));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ShopRecycleHorziontalAdapter(context);
            ((ShopRecycleHorziontalAdapter) adapter).setViewHeightCallBack(new ViewHeightCallBack() {
                @Override
                public void setHeight(int height) {
                    DebugLog.logMessage("height:" + height + "     isSetHeight:" + heightSet);
                    if (!heightSet) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                        layoutParams.height = height;
                        recyclerView.setLayoutParams(layoutParams);
                        heightSet = true;
                    }

                }
            });
        }
        // Only setData sets the tag, and only when the subject has a url, so until then a click
        // does nothing. A missing subject name becomes a single space as the next page's title.
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                String url = (String) tag;
                String subjectTitle = " ";
                if (subjectData != null && !WalletUtils.isEmpty(subjectData.name)) {
                    subjectTitle = subjectData.name;
                }
                HomeUtil.shopNextPage(context, url, subjectTitle);
            }
        });
        recyclerView.setAdapter(adapter);

        // Only the grid layout gets the spacing decoration.
        if ("array".equals(style)) {
            recyclerView.addItemDecoration(new MyItemDecoration());
        }

        // The banner height is fixed here from the screen size and does not depend on the loaded
        // image.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.height = setBinnerHeight(context);
        bannerView.setLayoutParams(layoutParams);

    }

    /**
     * A null bean is ignored and leaves the previous content. A non-empty bannerurl is loaded
     * through ImageLoader and the banner is shown; otherwise the banner is set to GONE.
     */
    public void setData(SubjectActivityListBean bean) {
        if (bean == null) {
            return;
        }
        subjectData = bean;
        if (!WalletUtils.isEmpty(bean.bannerurl)) {
            ImageLoader.getInstance(context).display(bean.bannerurl, new ImageLoadListener() {
                @Override
                public void loadImage(final ImageView loadImageView, Bitmap bitmap) {
                    // FIT_XY stretches the bitmap to the banner's fixed size without keeping its
                    // aspect ratio.
                    if (bitmap != null) {
                        loadImageView.setImageBitmap(bitmap);
                        loadImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                }
            }, bannerView);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // An empty url leaves any earlier tag in place.
        if (!WalletUtils.isEmpty(bean.url)) {
            bannerView.setTag(bean.url + "");
        }
        // The adapter receives both the item list and the subject's type.
        adapter.setData(bean.content, bean.type);

    }

    /**
     * Gives each item a 1 px offset on the right and bottom, which shows as thin gaps between grid
     * cells.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 1, 1);
        }
    }
}
