/*
 * Drives a "today's selection" carousel: a ViewPager of images and, around it, text views for the
 * title, tips, prices and a "current / total" counter. setData stores the model, shows or hides
 * the whole section and fills the adapter. Each page change then reads the matching item from that
 * stored model to refresh the texts. The inner adapter creates one ImageView per item, loads its
 * image asynchronously and opens the item's detail URL in the web page on click.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.model.OptimizationItemModel;
import com.ixtefen.plugin.model.TodaySelectModel;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.FlashTextView;

import java.util.ArrayList;

public class JRYXLayout implements ViewPager.OnPageChangeListener {
    /**
     * Views found in initView by resource name. todaySelectModel is set only by setData, and
     * onPageSelected depends on it.
     */
    TextView nameText;
    FlashTextView infoText;
    TextView pageCountText;
    TextView curPageText;
    TextView title1Text;
    TextView title2Text;
    TextView title3Text;
    TextView priceText;
    Context context;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    RelativeLayout todayLayout;
    TodaySelectModel todaySelectModel;





    public JRYXLayout(Context context, LinearLayout rootView) {
        this.context = context;
        initView(rootView);
    }

    /**
     * Pager height is the first value from getScreenSize, minus 40dp, times 0.5882353, truncated.
     * For example, 1080 px minus 120 px (40dp at density 3) gives 960, and 960 × 0.5882353 =
     * 564.7, which becomes 564.
     */
    public static int setBinnerHeight(Context context){
        return (int) ((WalletUtils.getScreenSize(context)[0] - WalletUtils.dpToPx(context, 40.0F)) * 0.5882353F);
    }
 
    @SuppressLint("NewApi")
    public void initView(View rootView) {
        // IDs are looked up by name at runtime, so a missing name in the layout leaves the field
        // null.
        todayLayout = (RelativeLayout) rootView.findViewById(ResourceLookup.getIdByName(context, "today_layout"));
        nameText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_name"));
        infoText = (FlashTextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_info"));
        pageCountText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_pagecount"));
        curPageText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_curpage"));
        viewPager = (ViewPager) rootView.findViewById(ResourceLookup.getIdByName(context, "today_viewpager"));

        title1Text = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_title1"));
        title2Text = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_title2"));
        title3Text = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_title3"));
        priceText = (TextView) rootView.findViewById(ResourceLookup.getIdByName(context, "tv_title4"));


        viewPager.setPageTransformer(true, new ScalePagerTransformer());
        int margin = context.getResources().getDimensionPixelSize(ResourceLookup.getDimenId(context, "qb_margin"));
        viewPager.setPageMargin(margin);
        adapter = new ViewPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so nearby pages stay
        // attached while they are scaled.
        viewPager.setOffscreenPageLimit(3);

        // The cast requires the ViewPager's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = setBinnerHeight(context);
        viewPager.setLayoutParams(layoutParams);

        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int i) {
        DebugLog.logMessage("onPageSelected--i:" + i);
        OptimizationItemModel model = todaySelectModel.optimizationActivityList.get(i);
        title1Text.setText(!WalletUtils.isEmpty(model.title1) ? model.title1 : "");
        title2Text.setText(!WalletUtils.isEmpty(model.title2) ? model.title2 : "");
        title3Text.setText(!WalletUtils.isEmpty(model.title3) ? model.title3 : "");
        priceText.setText(!WalletUtils.isEmpty(model.price1) ? "\u00A5" + model.price1 : "");
        if (!WalletUtils.isEmpty(model.tips)) {
            infoText.setText(model.tips);
        } else {
            infoText.setText("");
        }
        curPageText.setText((i + 1) + "");
    }

    @SuppressLint("NewApi")
    public void setData(TodaySelectModel model) {
        // A null model is ignored and the previously shown data stays.
        if (model == null) {
            return;
        }
        todaySelectModel = model;
        nameText.setText(!WalletUtils.isEmpty(model.optimizationActivitTitle) ? model.optimizationActivitTitle : "");

        // With no items the section is hidden and the method returns before the adapter is
        // updated, so the adapter keeps its earlier pages.
        if (null == model.optimizationActivityList || 0 == model.optimizationActivityList.size()) {
            // 隐藏精选
            todayLayout.setVisibility(View.GONE);
            return;
        } else {
            todayLayout.setVisibility(View.VISIBLE);
        }
        OptimizationItemModel optModel = model.optimizationActivityList.get(0);
        if (!WalletUtils.isEmpty(optModel.tips)) {
            infoText.setText(optModel.tips);
        } else {
            infoText.setText("");
        }

        if (null != model.optimizationActivityList && model.optimizationActivityList.size() > 0) {
            pageCountText.setText("/ " + model.optimizationActivityList.size());
            adapter.setData(model.optimizationActivityList);
        }

        // ViewPager does not dispatch onPageSelected when it is already on item 0, so the texts
        // for the first item are set by calling it directly.
        viewPager.setCurrentItem(0);
        curPageText.setText("1");
        onPageSelected(0);
    }

    /**
     * Serves one ImageView per item in mOptimizationList. Each view is also its own key object,
     * which isViewFromObject relies on.
     */
    class ViewPagerAdapter extends PagerAdapter {
        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        public ArrayList<OptimizationItemModel> mOptimizationList = new ArrayList<OptimizationItemModel>();
        Context context;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        @SuppressLint("NewApi")
        public void destroyItem(ViewGroup view, int position, Object object) {


            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mOptimizationList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so new data
            // always replaces old images.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {

            // The view is added before the try block, so even an invalid position or a thrown
            // exception leaves a blank page in place of a missing one.
            ImageView imageView = new ImageView(context);
            view.addView(imageView);

            try {
                if (position < 0||mOptimizationList.size()==0) {
                    return imageView;
                }

                String imageURL = mOptimizationList.get(position).image;

                // Loading is asynchronous. The bitmap is applied only if both it and the target
                // view are non-null, and is stretched with FIT_XY.
                ImageLoader.getInstance(context).display(imageURL, new ImageLoadListener() {
                    @Override
                    public void loadImage(ImageView imageView, Bitmap bitmap) {
                        if (null != bitmap && null != imageView) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                }, imageView);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions past the end wrap around. With 3 items, position 4 maps to 4 %
                        // 3 = 1.
                        int k = position;
                        if (k >= mOptimizationList.size()) {
                            k = k % mOptimizationList.size();
                        }
                        // Items with an empty detail URL ignore clicks.
                        if (WalletUtils.isEmpty(mOptimizationList.get(k).detail_url)) {//服务端返回的url为空，直接不跳转
                            return;
                        }
                        Intent intent = new Intent(context, WalletWebAppActivity.class);
                        intent.putExtra("url", mOptimizationList.get(k).detail_url);
                        intent.putExtra("title", ResourceLookup.getString2(context, "qb_wallet_title"));
                        context.startActivity(intent);
                    }
                };
                imageView.setOnClickListener(listener);
            } catch (Exception e) {
            }

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }

        /**
         * A null list is ignored. Otherwise the elements are copied into this adapter's own list,
         * so later changes to the caller's list do not change the pages until setData is called
         * again.
         */
        public void setData(ArrayList<OptimizationItemModel> optModels) {

            if (optModels != null) {
                imageViews.clear();
                mOptimizationList.clear();
                mOptimizationList.addAll(optModels);
                notifyDataSetChanged();
            }
        }

    }
}
