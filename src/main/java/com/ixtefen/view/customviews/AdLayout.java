/*
 * Builds a full-screen ad overlay from a list of ad entries and adds it to the given root view
 * group as soon as it is constructed. An inner pager adapter supplies a looping view pager with
 * pages, initially one per ad, each loading its image asynchronously. A circle indicator follows
 * the pager. Touches on the pager pause auto-scrolling until the finger lifts. Tapping a page
 * passes that ad's action data to the hosting activity and usually removes the overlay, while the
 * close button removes it directly.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AdInfoData;
import com.ixtefen.bean.CustomMsgBean;
import com.ixtefen.util.ImageManager;
import com.ixtefen.view.activity.MainActivity;

import java.util.ArrayList;

public class AdLayout {

    Context mContext;
    View fatherview;
    LoopViewPager mLooperViewPager;
    CircleIndicator mIndicator;
    ADCycleAdapter mPicAdapter;
    ArrayList<AdInfoData.AdInfoBean> adInfoBeanArrayList;
    RelativeLayout mainLayout;
    ImageView close_im;
    ViewGroup rootView;

    /**
     * The list must be non-null because init reads its size at once, and the view is attached to
     * rootView before the constructor returns.
     */
    public AdLayout(Context mContext,ArrayList<AdInfoData.AdInfoBean> adInfo,ViewGroup rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.adInfoBeanArrayList = adInfo;
        init();
    }

    public void init(){
        // Inflated without a parent, so its sizing comes from the MATCH_PARENT params used when it
        // is added to rootView below.
        fatherview = LayoutInflater.from(mContext).inflate(R.layout.life_ad_layout,null);
        mainLayout = (RelativeLayout) fatherview.findViewById(R.id.main_layout);
        close_im = (ImageView) fatherview.findViewById(R.id.close_im);
        close_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching fatherview is the only teardown; the pager and adapter are not reset.
                rootView.removeView(fatherview);
            }
        });

        mLooperViewPager = (LoopViewPager) fatherview.findViewById(R.id.viewpager);
        mIndicator = (CircleIndicator) fatherview.findViewById(R.id.indicator);
        // With exactly one ad, boundary looping and auto-scroll are off and the indicator is
        // INVISIBLE, which keeps its space. Any other size, including zero, enables auto-scroll
        // and shows the indicator.
        if(adInfoBeanArrayList.size()==1){
            mLooperViewPager.setBoundaryLooping(false);
            mLooperViewPager.setLooperPic(false);
            mIndicator.setVisibility(View.INVISIBLE);
        }else{
            mLooperViewPager.setLooperPic(true);
            mIndicator.setVisibility(View.VISIBLE);
        }
        mPicAdapter = new ADCycleAdapter(mContext, adInfoBeanArrayList);
        mLooperViewPager.setAdapter(mPicAdapter);
        // Routes pager touches to mDispatchOnTouchListener so auto-scroll can pause during a drag.
        mLooperViewPager.setOnDispatchTouchEventListener(mDispatchOnTouchListener);
        mIndicator.setViewPager(mLooperViewPager);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(fatherview, lp);
    }

    public View getView(){
        return fatherview;
    }

    /**
     * Scales height to 1.5 times the width, e.g. 720 gives 720 * 360 / 240 = 1080.
     */
    public int getImageHeight(int screenWidth) {
        return (int)(screenWidth*360.f/240.f);
    }


    private LoopViewPager.OnDispatchTouchEventListener mDispatchOnTouchListener =
            new LoopViewPager.OnDispatchTouchEventListener() {
                @Override
                public void onDispatchKeyEvent(final MotionEvent ev) {
                    // Pauses auto-scroll while a finger is down, so the page does not move under
                    // the user. It resumes on UP or CANCEL, unless exactly one ad is shown.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN){
                        mLooperViewPager.setLooperPic(false);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        mLooperViewPager.setLooperPic(adInfoBeanArrayList.size() != 1);
                    }
                }
            };
    /**
     * Keeps the page count in mSize, separate from bannerList, starting at the list size. addItem
     * and removeItem change only this count.
     */
    class ADCycleAdapter extends PagerAdapter {

        public ArrayList<AdInfoData.AdInfoBean> bannerList;
        Context mContext;

        private int mSize;

        public ADCycleAdapter(Context context, ArrayList<AdInfoData.AdInfoBean> infos) {
            mContext = context;
            bannerList = infos;
            mSize = bannerList.size();
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a page matches its key only by
            // identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page position indexes bannerList directly, so the page count must not exceed the
            // list size.
            final AdInfoData.AdInfoBean adInfoBean = bannerList.get(position);
            LayoutInflater infla = LayoutInflater.from(mContext.getApplicationContext());
            View view = infla.inflate(R.layout.ad_page_item, container,false);

            ImageView imageview = (ImageView) view.findViewById(R.id.image);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The callback sets the bitmap only when it is non-null, so a failed load leaves the
            // image view as the layout defines it.
            ImageManager.getInstance(mContext).display(adInfoBean.img_url, new ImageManager.ImageLoadCallback() {
                @Override
                public void loadImage(ImageView imageView, Bitmap callbackBitmap) {
                    if (callbackBitmap != null) {
                        imageView.setImageBitmap(callbackBitmap);
                    }
                }
            }, imageview);

            container.addView(view, params);
            // Stores the position as a string so the click handler can parse it back, e.g. page 2
            // is tagged "2" and reads bannerList.get(2).
            view.setTag(position+"");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index;
                    Object tag = v.getTag();
                    if(tag!=null){
                        index = Integer.parseInt((String)tag);
                    }else{
                        return;
                    }
                    // Builds a CustomMsgBean by copying the ad's action, content, login and share
                    // fields.
                    AdInfoData.AdInfoBean adInfoBean = bannerList.get(index);
                    CustomMsgBean customMsgBean = new CustomMsgBean();
                    customMsgBean.action = adInfoBean.action;
                    customMsgBean.content = adInfoBean.content;
                    customMsgBean.login_status = adInfoBean.login_status;
                    customMsgBean.share_icon = adInfoBean.share_icon;
                    customMsgBean.share_msg = adInfoBean.share_msg;
                    customMsgBean.share_title = adInfoBean.share_title;
                    customMsgBean.share_url = adInfoBean.share_url;
                    ((MainActivity)mContext).handleCustonMsg(customMsgBean);
                    // When the ad's login_status is "1" and the application has no token, the
                    // overlay stays on screen. In every other case it is removed after the message
                    // is handled.
                    if(TextUtils.equals("1", customMsgBean.login_status)&&!((IxteFenApplication)((Activity)mContext).getApplication()).hasToken()){
                        return;
                    }
                    rootView.removeView(fatherview);
                }
            });
            return view;
        }


        public void addItem() {
            mSize++;
            notifyDataSetChanged();
        }

        public void removeItem() {
            mSize--;
            // Clamps at zero, so removing from a count of 0 leaves it at 0 instead of going
            // negative.
            mSize = mSize < 0 ? 0 : mSize;
            notifyDataSetChanged();
        }

    }
}
