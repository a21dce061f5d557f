/*
 * Shows a carousel of ad images inside a caller-supplied container, with a row of indicator dots
 * and automatic advancing. showFloatWindowLayout sizes a CycleViewPager, builds the dots, installs
 * MyViewPagerAdapter and makes the container visible. The adapter creates one placeholder image
 * per page and fills it asynchronously through ImageLoader. Timing runs through mHandler: each
 * page change sends resetMessage, which cancels the pending scroll and schedules a new one
 * sleepTime ms later. A tap on the background or close icon stops the timer and hides the
 * container, and a tap on an image opens WalletWebAppActivity with that item's detail URL.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.model.WalletCarouselInfo;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

public class AdDialog {
    ArrayList<WalletCarouselInfo> carouselInfos;
    /**
     * These defaults are replaced in showFloatWindowLayout before the adapter reads them for page
     * sizes.
     */
    int adWidth = 240;
    int adHeight = 360;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    int sleepTime = 5000;

    Context context;
    RelativeLayout container;
    CycleViewPager viewPager;
    MyViewPagerAdapter pagerAdapter;
    ImageView[] pointViews;

    final int scrollMessage = 0;
    final int resetMessage = 1;

    public AdDialog(Context context, ArrayList<WalletCarouselInfo> carouselInfos, RelativeLayout container) {
        this.context = context;
        this.carouselInfos = carouselInfos;
        this.container = container;

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs AdDialog, so
     * construction must happen on a thread with a Looper. A scroll message advances one page and
     * reschedules itself. It does nothing when the adapter has a single page, and keeps polling
     * while viewPager is still null. Any exception inside the switch is swallowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case scrollMessage:
                        if (viewPager == null) {
                            sendEmptyMessageDelayed(scrollMessage, sleepTime);
                            return;
                        }

                        if (pagerAdapter != null) {
                            if (pagerAdapter.getCount() == 1) {
                                return;
                            }
                            int i = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(i + 1);
                            sendEmptyMessageDelayed(scrollMessage, sleepTime);
                        } else {
                            return;
                        }
                        break;
                    case resetMessage:
                        if (viewPager == null) {
                            removeMessages(scrollMessage);
                            sendEmptyMessageDelayed(scrollMessage, sleepTime);
                            return;
                        }

                        if (pagerAdapter != null) {
                            if (pagerAdapter.getCount() == 1) {
                                return;
                            }
                            // Dropping the queued scroll before scheduling a new one keeps only
                            // one timer pending, so a manual swipe restarts the full delay.
                            removeMessages(scrollMessage);
                            sendEmptyMessageDelayed(scrollMessage, sleepTime);
                        } else {
                            return;
                        }
                        break;
                }
            } catch (Exception ex) {
            }
            super.handleMessage(message);
        }
    };

    public int getImageHeight(int width) {
        // Height is width * 480 / 360, a 3:4 portrait shape. A width of 540 gives 720.
        return (int) (((float) width * 480) / 360);

    }

    public void resetViewPoints(int position) {
        // The position is reduced modulo the item count before comparing, so a cycling pager
        // position of 5 with 3 items highlights dot 2. pointViews must already have been filled by
        // showFloatWindowLayout.
        for (int i = 0; i < carouselInfos.size(); i++) {
            if (position % carouselInfos.size() == i) {
                pointViews[i].setImageResource(ResourceLookup.getDrawableId(context, "qb_float_current_point"));
            } else {
                pointViews[i].setImageResource(ResourceLookup.getDrawableId(context, "qb_float_normal_point"));
            }
        }
    }

    /**
     * Returns without showing anything when carouselInfos is null or empty.
     */
    public void showFloatWindowLayout() {
        if (carouselInfos != null) {
            if (carouselInfos.size() == 0) {
                return;
            }
            // Tapping the background or the close icon hides the container and clears pending
            // scroll messages.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.removeCallbacksAndMessages(null);
                    container.setVisibility(View.GONE);
                }
            });
            ImageView closeIm = (ImageView) container.findViewById(ResourceLookup.getIdByName(context, "close_im"));
            closeIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.removeCallbacksAndMessages(null);
                    container.setVisibility(View.GONE);
                }
            });

            // The pager takes three quarters of the screen width, with a height from
            // getImageHeight. A 1080-pixel-wide screen gives 810 by 1080.
            viewPager = (CycleViewPager) container.findViewById(ResourceLookup.getIdByName(context, "viewpager"));
            RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

            int[] screenSizes = WalletUtils.getScreenSize(context);
            adWidth = screenSizes[0] * 3 / 4;
            adHeight = getImageHeight(adWidth);

            adParams.width = adWidth;
            adParams.height = adHeight;
            viewPager.setLayoutParams(adParams);
            List<ImageView> views = new ArrayList<>();

            for (int i = 0; i < carouselInfos.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The item index is stored as a String tag and parsed back on click to find the
                // matching WalletCarouselInfo.
                imageView.setTag(i + "");
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WalletCarouselInfo carouselInfo = carouselInfos.get(Integer.parseInt((String) view.getTag()));

                        Intent intent = new Intent(context, WalletWebAppActivity.class);
                        String navType = carouselInfo.navType;
                        if (!WalletUtils.isEmpty(navType)) {
                            intent.putExtra("navType", navType);
                        }

                        DebugLog.logTagged("ouou", "跳转地址urlString:" + carouselInfo.imageDetailUrl);

                        intent.putExtra("url", carouselInfo.imageDetailUrl);
                        intent.putExtra("title", "详情");

                        context.startActivity(intent);
                        container.setVisibility(View.GONE);
                    }
                });

                views.add(imageView);
            }
            LinearLayout pointsLayout = (LinearLayout) container.findViewById(ResourceLookup.getIdByName(context,
                    "viewpager_points_layout"));
            pointViews = new ImageView[carouselInfos.size()];

            for (int i = 0; i < carouselInfos.size(); i++) {
                pointViews[i] = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                // Every dot starts with the same drawable. resetViewPoints(0) below then switches
                // them to the current and normal images.
                pointViews[i].setImageResource(ResourceLookup.getDrawableId(context, "qb_wxwallet_point_curent"));
                pointsLayout.addView(pointViews[i], params);
            }

            viewPager.registerCallBack(new CycleViewPager.CycleViewPagerChangeListener() {
                @Override
                public void callback(int position) {
                    mHandler.sendEmptyMessage(resetMessage);
                    resetViewPoints(position);
                }
            });
            // The adapter uses this list only for its page count. The pages it displays are
            // created fresh in instantiateItem.
            pagerAdapter = new MyViewPagerAdapter(AdDialog.this, views);
            viewPager.setAdapter(pagerAdapter);

            // With a single item, swiping is disabled and the dots are hidden. No timer is
            // started, because the handler's check on the page count would stop it anyway.
            if (carouselInfos.size() == 1) {
                viewPager.setCanScroll(false);
                pointsLayout.setVisibility(View.INVISIBLE);
            }

            if (carouselInfos.size() > 0) {
                viewPager.setCurrentItem(0);
                resetViewPoints(0);
            }

            container.setVisibility(View.VISIBLE);

            if (carouselInfos.size() > 1) {
                // The first resetMessage schedules the first automatic scroll sleepTime ms later.
                mHandler.sendEmptyMessage(resetMessage);
            }
        }
    }

    public static class MyViewPagerAdapter extends PagerAdapter {
        private List<ImageView> mListViews;

        final AdDialog dialog;

        public MyViewPagerAdapter(AdDialog dialog, List<ImageView> mListViews) {
            this.dialog = dialog;
            this.mListViews = mListViews;
        }

        /**
         * Any failure while removing the page view is ignored.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception ex) {

            }
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {

            // Each page starts with the qb_error_ad drawable centered. When the loader returns a
            // non-null bitmap, that drawable is replaced and the image is stretched to fill. The
            // position indexes carouselInfos directly, so the page count must equal that list's
            // size.
            ImageView imageView = new ImageView(dialog.context);
            imageView.setImageResource(ResourceLookup.getDrawableId(dialog.context, "qb_error_ad"));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(dialog.adWidth, dialog.adHeight));

            imageView.setTag(position + "");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletCarouselInfo carouselInfo = dialog.carouselInfos.get(Integer.parseInt((String) view.getTag()));

                    Intent intent = new Intent(dialog.context, WalletWebAppActivity.class);
                    String navType = carouselInfo.navType;
                    if (!WalletUtils.isEmpty(navType)) {
                        intent.putExtra("navType", navType);
                    }

                    DebugLog.logTagged("ouou", "跳转地址urlString:" + carouselInfo.imageDetailUrl);

                    intent.putExtra("url", carouselInfo.imageDetailUrl);
                    intent.putExtra("title", "详情");

                    dialog.context.startActivity(intent);
                    dialog.container.setVisibility(View.GONE);
                }
            });

            // The view is inserted at child index 0 of the pager container and also returned as
            // the page key. isViewFromObject relies on this by comparing identities.
            container.addView(imageView, 0);
            String url = dialog.carouselInfos.get(position).imageUrl;

            if (!WalletUtils.isEmpty(url)) {
                ImageLoader.getInstance(dialog.context).display(url, new ImageLoadListener() {
                    @Override
                    public void loadImage(ImageView view, Bitmap bitmap) {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                }, imageView);
            }
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
