/*
 * Shows a list of WalletH5AppInfo entries as tiles, each with an icon, an optional sub icon, a
 * name and an extra description. setData copies the caller's list into mDataList and triggers a
 * full rebind. onCreateViewHolder sizes each tile from the screen width and the current item
 * count, and onBindViewHolder fills the tile and stores its position as a string tag on the root.
 * A click parses that tag back and hands the matching entry to HomeUtil.funcationNextPage. While
 * itemHeight is still zero, each new tile measures itself after layout and reports that height
 * plus 100 through heightCallBack.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;

public class JXFWRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<WalletH5AppInfo> mDataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Screen width in pixels, read once at construction and used for both the tile width and the
     * icon size.
     */
    int screenWidth;
    /**
     * Stays zero until a tile has been laid out; the zero check in onCreateViewHolder decides
     * whether another measuring listener is attached.
     */
    int itemHeight;
    /**
     * Optional, and only reached if it is set before a measuring tile finishes layout, because no
     * listener is attached once itemHeight is non-zero.
     */
    ViewHeightCallBack heightCallBack;

    public JXFWRecycleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        screenWidth = WalletUtils.getScreenSize(mContext)[0];
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (mDataList.size() == 0)
            return;
        WalletH5AppInfo h5AppInfo = mDataList.get(position);
        if (!WalletUtils.isEmpty(h5AppInfo.appIconUrl)) {
            ImageLoader.getInstance(mContext).display(h5AppInfo.appIconUrl, new ImageLoadListener() {
                @Override
                public void loadImage(ImageView iv, Bitmap bitmap) {
                    // A null bitmap leaves the view untouched, so the scale type is switched to
                    // FIT_XY only when an image actually arrives.
                    if (null != bitmap) {
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setImageBitmap(bitmap);
                    }
                }
            }, ((ViewHolder) viewHolder).iconView);
        } else {
            ((ViewHolder) viewHolder).iconView.setImageDrawable(null);
        }
        // INVISIBLE rather than GONE keeps the sub icon's space in the layout, so tiles with and
        // without it line up the same.
        if (!WalletUtils.isEmpty(h5AppInfo.appSubIconUrl)){
            ImageLoader.getInstance(mContext).display(h5AppInfo.appSubIconUrl, new ImageLoadListener() {
                @Override
                public void loadImage(ImageView iv, Bitmap bitmap) {
                    if (null != bitmap) {
                        iv.setImageBitmap(bitmap);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }, ((ViewHolder)viewHolder).subIconView);
            ((ViewHolder)viewHolder).subIconView.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder)viewHolder).subIconView.setVisibility(View.INVISIBLE);
        }
        // Both text fields are always rewritten, with a single space when empty, so a recycled
        // holder never keeps the previous entry's text.
        if (!WalletUtils.isEmpty(h5AppInfo.appName)) {
            ((ViewHolder) viewHolder).nameView.setText(h5AppInfo.appName);
        } else {
            ((ViewHolder) viewHolder).nameView.setText(" ");
        }
        if (!WalletUtils.isEmpty(h5AppInfo.appExtDesc)) {
            ((ViewHolder) viewHolder).expandView.setText(h5AppInfo.appExtDesc);
        } else {
            ((ViewHolder) viewHolder).expandView.setText(" ");
        }
        ((ViewHolder) viewHolder).rootLayout.setTag(position + "");
        ((ViewHolder) viewHolder).rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position written as a string in onBindViewHolder, so it indexes
        // the current mDataList.
        int position = Integer.parseInt((String) v.getTag());
        WalletH5AppInfo h5AppInfo = mDataList.get(position);
        HomeUtil.funcationNextPage(mContext, h5AppInfo,null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout view = (LinearLayout) mInflater.inflate(ResourceLookup.getLayoutId(mContext, "qb_jxfw_item_layout"), parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rootLayout = view;
        viewHolder.nameView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_name"));
        viewHolder.expandView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_expand"));
        viewHolder.iconView = (ImageView) view.findViewById(ResourceLookup.getIdByName(mContext,"im_icon"));
        viewHolder.subIconView = (ImageView) view.findViewById(ResourceLookup.getIdByName(mContext,"sub_icon"));
        ViewGroup.LayoutParams params = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width depends on the list size when the holder is created. On a 1080 px screen where 20
        // dp is 60 px, three items give (1080 - 60) / 3 = 340 px and four give 255 px. Any other
        // count gives 1080 / 4 + 10 = 280 px, so five or more tiles together exceed the screen
        // width.
        if (mDataList.size()==3||mDataList.size()==4){
            params.width = (screenWidth- WalletUtils.dpToPx(mContext, 20.0F))/mDataList.size();
        }else{
            params.width = screenWidth/4 + 10;
        }

        view.setLayoutParams(params);
        RelativeLayout.LayoutParams params_ic = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
        // Square icon scaled from a 375-wide design, e.g. 45 * 1080 / 375 = 129 px after integer
        // division.
        params_ic.width = params_ic.height = 45*screenWidth/375;
        viewHolder.iconView.setLayoutParams(params_ic);
        DebugLog.logMessage("params_ic.width:"+params_ic.width);
        DebugLog.logMessage("params_ic.height:"+params_ic.height);

        if (itemHeight == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so each tile reports only its first layout pass and not every
                    // later relayout.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    itemHeight = view.getMeasuredHeight();
                    if (heightCallBack != null) {
                        // The callback receives the measured height plus a fixed 100 px, e.g. a
                        // 300 px tile reports 400.
                        heightCallBack.setHeight(itemHeight + 100);
                    }
                }
            });
        }
        return viewHolder;
    }

    /**
     * Holds one tile's views; onCreateViewHolder fills the fields after construction, not this
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView nameView;
        TextView expandView;
        ImageView iconView;
        ImageView subIconView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setData(Object dataSet) {
        mDataList.clear();
        // The unchecked cast throws ClassCastException unless dataSet is an ArrayList. The
        // elements are copied, so later changes to the caller's list are not seen until setData
        // runs again.
        mDataList.addAll((ArrayList<WalletH5AppInfo>) dataSet);
        notifyDataSetChanged();
    }
    public void setViewHeightCallBack(ViewHeightCallBack callBack) {
        heightCallBack = callBack;
    }
}
