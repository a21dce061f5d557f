/*
 * Shows a horizontally scrolling list of shop items, where each item has an icon, a name, a
 * current price and, for one module type, a struck-through old price and a tip badge. setData
 * replaces the list, stores the module name that controls those extra views, and refreshes the
 * list. onCreateViewHolder sizes each item from the screen width. Until an item height has been
 * measured, it also registers a one-shot layout listener that reports that height to the
 * ViewHeightCallBack. Tapping an item turns its stored position tag back into an index and opens
 * that bean's detail URL through HomeUtil.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.ShopContentBean;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;

public class ShopRecycleHorziontalAdapter extends ShopBaseAdapter implements
        View.OnClickListener {

    private LayoutInflater mInflater;
    private ArrayList<ShopContentBean> mDataList = new ArrayList<ShopContentBean>();
    private Context mContext;
    /**
     * Height of an item after its first layout pass. It stays 0 until then, and while it is 0
     * onCreateViewHolder attaches a layout listener. Holders created before that first pass all
     * see 0, so each of them registers a listener.
     */
    int measuredHeight;
    ViewHeightCallBack heightCallBack;
    /**
     * Module name from setData. Only the value "THMS" turns on the old-price and tip views when
     * binding. It starts empty, so neither view shows before setData.
     */
    String dataType = "";
    /**
     * Screen width in pixels, taken from the first element of getScreenSize and used in
     * onCreateViewHolder to size the icon and the item.
     */
    int screenWidth;

    public ShopRecycleHorziontalAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        int[] size = WalletUtils.getScreenSize(mContext);
        screenWidth = size[0];

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShopContentBean bean = mDataList.get(position);
        // With no image URL the icon is cleared, so a recycled holder does not keep the previous
        // item's picture.
        if (!WalletUtils.isEmpty(bean.image)) {
            ImageLoadListener listener = new ImageLoadListener() {
                @Override
                public void loadImage(ImageView view, Bitmap bitmap) {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            };
            ImageLoader.getInstance(mContext).display(bean.image, listener,
                    ((ViewHolder) viewHolder).icon);
        } else {
            ((ViewHolder) viewHolder).icon.setImageDrawable(null);
        }
        ((ViewHolder) viewHolder).itemLayout.setTag("" + position);
        ((ViewHolder) viewHolder).itemLayout.setOnClickListener(this);
        ((ViewHolder) viewHolder).name.setText(bean.name);
        // An empty price is set to a single space rather than hiding the view, so the price view
        // stays visible with blank text.
        if (!WalletUtils.isEmpty(bean.price1)) {
            ((ViewHolder) viewHolder).curPrice.setText("￥" + bean.price1);
        } else {
            ((ViewHolder) viewHolder).curPrice.setText(" ");
        }

        // Both a non-empty old price and the "THMS" module are needed. Otherwise the view is set
        // GONE, which also clears a recycled holder that showed an old price before.
        if (!WalletUtils.isEmpty(bean.price2) && "THMS".equals(dataType)) {
            ((ViewHolder) viewHolder).oldPrice.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).oldPrice.setText("￥" + bean.price2);
            ((ViewHolder) viewHolder).oldPrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
            ((ViewHolder) viewHolder).oldPrice.getPaint().setAntiAlias(true);// 设置中划线并加清晰
        } else {
            ((ViewHolder) viewHolder).oldPrice.setVisibility(View.GONE);
        }

        if (!WalletUtils.isEmpty(bean.tips) && "THMS".equals(dataType)) {
            ((ViewHolder) viewHolder).info.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).info.setText(bean.tips);
            // The sold-out tip gets the gray background, and any other non-empty tip gets the red
            // one.
            if ("已售罄".equals(bean.tips)) {
                ((ViewHolder) viewHolder).info.setBackgroundResource(ResourceLookup
                        .getDrawableId(mContext, "qb_half_gray_bg"));
            } else {
                ((ViewHolder) viewHolder).info.setBackgroundResource(ResourceLookup
                        .getDrawableId(mContext, "qb_half_red_bg"));
            }
        } else {
            ((ViewHolder) viewHolder).info.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the position as a string, set in onBindViewHolder when the item was last
        // bound. It is parsed back here to index mDataList.
        int position = Integer.parseInt((String) v.getTag());
        ShopContentBean bean = mDataList.get(position);
        String purl = bean.detail_url;
        HomeUtil.shopNextPage(mContext, purl, bean.name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LinearLayout layout = (LinearLayout) mInflater.inflate(
                ResourceLookup.getLayoutId(mContext, "qb_shop_item_layout"),
                parent, false);
        ViewHolder holder = new ViewHolder(layout);
        holder.itemLayout = layout;
        holder.name = (TextView) layout.findViewById(ResourceLookup
                .getIdByName(mContext, "tv_name"));

        holder.curPrice = (TextView) layout.findViewById(ResourceLookup
                .getIdByName(mContext, "tv_curprice"));
        holder.oldPrice = (TextView) layout.findViewById(ResourceLookup
                .getIdByName(mContext, "tv_oldprice"));
        holder.info = (TextView) layout.findViewById(ResourceLookup
                .getIdByName(mContext, "tv_info"));
        holder.icon = (ImageView) layout.findViewById(ResourceLookup
                .getIdByName(mContext, "im_icon"));

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon
                .getLayoutParams();
        // The icon is square at a third of the screen width minus 20. For example, a width of 1080
        // gives 1080 / 3 - 20 = 340 pixels per side.
        iconParams.width = iconParams.height = screenWidth / 3 - 20;
        holder.icon.setLayoutParams(iconParams);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The item is two fifths of the screen wide. For example, a width of 1080 gives 432, so
        // about two and a half items fit across.
        params.width = screenWidth * 2 / 5;

        layout.setLayoutParams(params);
        // measure the first item once and report its height to the callback
        if (measuredHeight == 0) {
            layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
						@Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so each registration reports only
                            // once.
                            layout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            measuredHeight = layout.getMeasuredHeight();
                            DebugLog.logMessage("viewHeight:" + measuredHeight);
                            if (heightCallBack != null) {
                                // The callback receives the measured height plus 30. For example,
                                // a measured height of 300 is reported as 330.
                                heightCallBack.setHeight(measuredHeight + 30);
                            }
                        }
                    });
        }
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView name;
        ImageView icon;
        TextView curPrice, oldPrice, info;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public void setData(Object data, String moduleName) {
        this.dataType = moduleName;
        mDataList.clear();
        // Unchecked cast: data must be an ArrayList of ShopContentBean. Because the list is
        // cleared first, a null data throws in addAll and leaves the adapter empty.
        ArrayList<ShopContentBean> temp = (ArrayList<ShopContentBean>) data;
        mDataList.addAll(temp);
        notifyDataSetChanged();
    }

    public void setViewHeightCallBack(ViewHeightCallBack callBack) {
        heightCallBack = callBack;
    }
}
