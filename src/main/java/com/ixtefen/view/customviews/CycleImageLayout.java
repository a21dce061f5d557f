/*
 * Runs an image carousel. setImageResources builds one dot per url in the dot row and hands the
 * urls to a PagerAdapter, which creates an ImageView for each page and asks the listener to load
 * it. It then starts a main-thread Runnable that advances the pager every 3000 ms and wraps to
 * page 0 after the last page. Page changes from a swipe or from the timer reach selectDot through
 * the page-change listener, which keeps the dots in step with the pager. A touch on the layout
 * cancels the pending tick, lifting the finger posts it again, and detaching from the window
 * removes it; paging runs only while there are at least two dots.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briletro.cqlp2p.R;

import java.util.ArrayList;

/**
 * Banner carousel: a ViewPager of images with a row of dots, paging on by itself every few
 * seconds (paused while touched). Images are loaded by the listener's displayImage and taps go to
 * its onImageClick with the banner's position.
 */
public class CycleImageLayout extends LinearLayout {

    /** Loads the banner images and receives taps on them. */
    public interface ImageCycleViewListener {
        /**
         * Called from instantiateItem with the url at that page's position. Pages are rebuilt as
         * the pager discards and recreates them, so the same url can be requested more than once.
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * position is the adapter position, from 0 to count-1, captured when the page view was
         * built.
         */
        void onImageClick(int position, View imageView);
    }

    /** Time each banner stays before the next one. */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mGroup;
    /**
     * Holds one dot per image, and each index matches a pager position. It is null until the first
     * setImageResources, and its length is the page count that the timer and startImageCycle
     * check.
     */
    private ImageView[] mDots;
    private ImageCycleAdapter mAdapter;
    /**
     * Bound to the main looper so the tick runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one banner the task neither pages nor reposts itself, so the chain of
            // ticks ends.
            if (mDots != null && mDots.length > 1) {
                // Example: with 4 banners on item 3, (3+1)%4 gives 0, so the pager scrolls back to
                // the first banner.
                int next = (mViewPager.getCurrentItem() + 1) % mDots.length;
                mViewPager.setCurrentItem(next, true);
                // Reposting from inside run keeps a single chain going; startImageCycle removes
                // any pending tick first so chains don't pile up.
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public CycleImageLayout(Context context) {
        super(context);
        init(context);
    }

    public CycleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this. The inflated layout must contain the viewpager and
     * viewpager_points_layout ids, or the casts and listener setup fail.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mGroup = (LinearLayout) findViewById(R.id.viewpager_points_layout);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for timer moves alike, so the lit dot follows whichever
                // caused the change.
                selectDot(position);
            }
        });
    }

    /**
     * Shows the banners: one page per image url, with the matching link urls (kept for the
     * listener's use), and starts the automatic paging.
     */
    public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> linkUrlList,
                                  ImageCycleViewListener imageCycleViewListener) {
        // Stops the old chain so no tick pages the pager while its adapter is being replaced.
        stopImageCycle();
        // Removes the dots of a previous call, so repeated calls don't stack extra dots.
        mGroup.removeAllViews();
        // A null list counts as empty: no dots, no pages and no paging.
        int count = imageUrlList == null ? 0 : imageUrlList.size();
        mDots = new ImageView[count];
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.0 this gives 6*2+0.5 = 12.5, so 12 px;
        // the margin is 3*2+0.5, so 6 px.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            // Dots start with no image; selectDot gives each one its focus or blur drawable.
            mDots[i] = dot;
            mGroup.addView(dot);
        }
        // A single banner needs no dots.
        mGroup.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mAdapter = new ImageCycleAdapter(imageUrlList, imageCycleViewListener);
        mViewPager.setAdapter(mAdapter);
        if (count > 0) {
            // Jumps to the first page without animation.
            mViewPager.setCurrentItem(0, false);
            // ViewPager reports onPageSelected only when the item changes, and it is already 0
            // here, so the first dot is lit directly.
            selectDot(0);
        }
        // With fewer than two banners this posts nothing.
        startImageCycle();
    }

    /**
     * Lights the dot at position and dims the rest; a position outside the array leaves every dot
     * dimmed.
     */
    private void selectDot(int position) {
        if (mDots == null) {
            return;
        }
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageResource(i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
        }
    }

    /** @return the position of the banner showing */
    public int getCurrentPosition() {
        // Comes straight from the pager, so it is 0 while there are no pages.
        return mViewPager.getCurrentItem();
    }

    /** Starts (or restarts) the automatic paging. */
    public void startImageCycle() {
        // Removing first means repeated calls leave one pending tick, and the 3000 ms delay
        // restarts from the latest call.
        mHandler.removeCallbacks(mCycleTask);
        if (mDots != null && mDots.length > 1) {
            mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    /** Stops the automatic paging. */
    public void stopImageCycle() {
        mHandler.removeCallbacks(mCycleTask);
    }

    /** Alias of stopImageCycle. */
    public void pushImageCycle() {
        stopImageCycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees the event before any child does, so the pause works wherever the
        // finger lands, including on the pager.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            stopImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resumes after release or cancel; with one banner or fewer nothing is posted.
            startImageCycle();
        }
        // The result is passed on unchanged, so swipes and taps still reach the pager and the
        // pages.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No tick runs after the view leaves the window. Paging resumes only when startImageCycle
        // runs again or a touch ends.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private class ImageCycleAdapter extends PagerAdapter {
        private final ArrayList<String> mImageUrls;
        private final ImageCycleViewListener mListener;

        ImageCycleAdapter(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
            // A null list becomes an empty one, so getCount returns 0 instead of failing.
            mImageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new ImageView is built for each instantiation; views are not reused.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(position, v);
                    }
                }
            });
            // The view is added to the container and returned as the page key, which
            // isViewFromObject and destroyItem use later.
            container.addView(imageView);
            if (mListener != null) {
                // Without a listener the page stays blank and taps do nothing.
                mListener.displayImage(mImageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
