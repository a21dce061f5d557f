/*
 * Fills a shop grid with at most four ShopContentBean items, each showing an image, a name and a
 * current price. The shopType passed to setData decides the extras: only for "THMS" are the
 * struck-through old price and the tip badge shown. The badge is gray for the sold-out tip text
 * and red for any other tip. Each root view carries its position as a string tag, which onClick
 * parses to open that item's detail_url, with its name as the title, through
 * HomeUtil.shopNextPage.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.ShopContentBean;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;

public class ShopRecycleGridAdapter extends ShopBaseAdapter implements View.OnClickListener {
    private ArrayList<ShopContentBean> mDataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    int screenWidth;
    /**
     * Empty until setData runs, so the old price and the tip badge stay hidden until a type of
     * "THMS" is given.
     */
    String shopType = "";
    public ShopRecycleGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        screenWidth = WalletUtils.getScreenSize(mContext)[0];
    }


    @Override
    public int getItemCount() {
        // Caps the grid at four cells; items after the fourth stay in mDataList but are never
        // bound or clickable.
        if (mDataList.size() > 4) {
            return 4;
        } else {
            return mDataList.size();
        }
    }

    //bindViewHolder--->绑定view的数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every branch below sets or hides its view, so a recycled holder carries nothing over
        // from the item it showed before.
        ShopContentBean shopBean = mDataList.get(i);
        if (!WalletUtils.isEmpty(shopBean.image)) {
            ImageLoader.getInstance(mContext).display(shopBean.image, new ImageLoadListener() {
                @Override
                public void loadImage(ImageView iv, Bitmap bitmap) {
                    if (null != bitmap) {
                        iv.setImageBitmap(bitmap);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }, ((ViewHolder) viewHolder).iconView);
        } else {
            ((ViewHolder) viewHolder).iconView.setImageDrawable(null);
        }

        ((ViewHolder) viewHolder).rootLayout.setTag(i + "");
        ((ViewHolder) viewHolder).rootLayout.setOnClickListener(this);
        ((ViewHolder) viewHolder).nameView.setText(shopBean.name);
        // A currency sign is prepended, e.g. 19.9 becomes ￥19.9; an empty price shows a single
        // space.
        if (!WalletUtils.isEmpty(shopBean.price1)) {
            ((ViewHolder) viewHolder).priceView.setText("￥"+shopBean.price1);
        } else {
            ((ViewHolder) viewHolder).priceView.setText(" ");
        }
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on right after it.
        if (!WalletUtils.isEmpty(shopBean.price2)&&"THMS".equals(shopType)){
            ((ViewHolder) viewHolder).oldPriceView.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).oldPriceView.setText("￥"+shopBean.price2);
            ((ViewHolder) viewHolder).oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((ViewHolder) viewHolder).oldPriceView.getPaint().setAntiAlias(true);
        }else{
            ((ViewHolder) viewHolder).oldPriceView.setVisibility(View.GONE);
        }
        if (!WalletUtils.isEmpty(shopBean.tips)&&"THMS".equals(shopType)){
            ((ViewHolder) viewHolder).infoView.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).infoView.setText(shopBean.tips);
            // An exact match on the sold-out tip text picks the gray badge; any other tip gets the
            // red one.
            if ("已售罄".equals(shopBean.tips)){
                ((ViewHolder) viewHolder).infoView.setBackgroundResource(ResourceLookup.getDrawableId(mContext, "qb_half_gray_bg"));
            }else{
                ((ViewHolder) viewHolder).infoView.setBackgroundResource(ResourceLookup.getDrawableId(mContext, "qb_half_red_bg"));
            }
        }else{
            ((ViewHolder) viewHolder).infoView.setVisibility(View.GONE);
        }
    }


    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The position comes from the tag written in onBindViewHolder; the item name is passed as
        // the title argument.
        int position = Integer.parseInt((String) v.getTag());
        ShopContentBean shopBean = mDataList.get(position);
        String url = shopBean.detail_url;
        String title = shopBean.name;
        HomeUtil.shopNextPage(mContext, url, title);

    }


    // 创建新的view
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the RecyclerView adds the view itself and
        // the layout's own params apply.
        final LinearLayout view = (LinearLayout) mInflater.inflate(ResourceLookup.getLayoutId(mContext, "qb_shop_item_layout"), parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rootLayout = view;
        viewHolder.nameView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_name"));
        viewHolder.priceView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_curprice"));
        viewHolder.oldPriceView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_oldprice"));
        viewHolder.infoView = (TextView) view.findViewById(ResourceLookup.getIdByName(mContext,"tv_info"));
        viewHolder.iconView = (ImageView) view.findViewById(ResourceLookup.getIdByName(mContext,"im_icon"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
        // Square image sized from the screen, e.g. 1080 / 3 + 20 = 380 px.
        params.width = params.height = screenWidth/3+20;
        viewHolder.iconView.setLayoutParams(params);

        return viewHolder;
    }

    /**
     * Holds one cell's views; onCreateViewHolder fills the fields after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView nameView;
        TextView priceView;
        TextView oldPriceView;
        TextView infoView;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    //用于刷新数据
    @Override
    public void setData(Object dataSet,String shopType) {
        // shopType is stored before notifyDataSetChanged so every rebind uses the new type. The
        // unchecked cast needs an ArrayList, and its elements are copied into mDataList.
        this.shopType = shopType;
        mDataList.clear();
        mDataList.addAll((ArrayList<ShopContentBean>) dataSet);
        notifyDataSetChanged();
    }


}
