/*
 * Feeds the app grid of WXWalletMoreActivity by reading the activity's apps list directly, so the
 * count, items and rows always reflect that shared list. Each row view is inflated once, and its
 * child views are cached in a holder stored as the view tag. For each position, the row is then
 * refilled with the name, extended description, sub-icon and main icon. Items at level "2" are
 * shown greyed, without a main icon, and never start an icon download.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

/**
 * 内部类ImageAdapter
 */
class MoreAppsGridAdapter extends BaseAdapter
{
  /**
   * Owner activity. Its apps list and screenWidth are read here on each call rather than copied,
   * so the adapter always uses their current values.
   */
  final WXWalletMoreActivity activity;
  private Context mContext;
  private LayoutInflater inflater = null;

  public MoreAppsGridAdapter(WXWalletMoreActivity paramWXWalletMoreActivity, Context paramContext)
  {
    this.activity = paramWXWalletMoreActivity;
    this.mContext = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    return this.activity.apps.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.activity.apps.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so an item's id only stays the same while the list order
    // does not change.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View localView = convertView;
    MoreAppsGridViewHolder holder;

    // A fresh view has its children looked up once, and a recycled view brings its holder in the
    // tag. Every field below is therefore set again for each position, because a recycled view may
    // still show another app.
    if (localView == null) {
      localView = this.inflater.inflate(
              ResourceLookup.getLayoutId(this.mContext, "qb_more_apps_item_layout"), null);

      holder = new MoreAppsGridViewHolder(this.activity);
      holder.nameView = ((TextView)localView.findViewById(ResourceLookup
              .getIdByName(this.mContext, "tv_name")));
      holder.iconView = ((ImageView)localView.findViewById(ResourceLookup
              .getIdByName(this.mContext, "im_icon")));
      holder.subIconView = ((ImageView)localView.findViewById(ResourceLookup
              .getIdByName(this.mContext, "sub_icon")));
      holder.expandView = ((TextView)localView.findViewById(ResourceLookup
              .getIdByName(this.mContext, "tv_expand")));

      localView.setTag(holder);
    } else {
      holder = (MoreAppsGridViewHolder)localView.getTag();
    }

    WalletH5AppInfo walletH5AppInfo = this.activity.apps.get(position);

    if (!WalletUtils.isEmpty(walletH5AppInfo.appName)) {
      holder.nameView.setText(walletH5AppInfo.appName);
      holder.nameView.setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(this.mContext,"qb_dark_gray")));
    }else{
      holder.nameView.setText("");
    }
    //显示可扩展内容描述
    if (!WalletUtils.isEmpty(walletH5AppInfo.appExtDesc)) {
      holder.expandView.setText(walletH5AppInfo.appExtDesc);
      holder.expandView.setVisibility(View.VISIBLE);
    }else{
      // Items without a description hide the expand text; it is shown again for items that
      // have one.
      holder.expandView.setVisibility(View.INVISIBLE);
    }
    setAppStubIcon(holder.subIconView, walletH5AppInfo);
    //如果是暂时不使用这个应用，则设置为灰色
    if("2".equals(walletH5AppInfo.appLevel)){
      holder.iconView.setVisibility(View.GONE);
      holder.nameView.setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(this.mContext,"qb_gray3")));
      return localView;
    }
    holder.iconView.setVisibility(View.VISIBLE);

    // Sizing is skipped when the width is 200 or less, including a width of 0, so the icon keeps
    // its layout size.
    if (this.activity.screenWidth > 200){
      WalletUtils.setImageSize(holder.iconView, this.activity.screenWidth, 60);
    }

    // The bitmap arrives later through this listener. A null bitmap leaves the view's current
    // image as it is.
    ImageLoader.getInstance(this.mContext).display(walletH5AppInfo.appIconUrl, new ImageLoadListener() {
      @Override
      public void loadImage(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
          view.setImageBitmap(bitmap);
          view.setScaleType(ImageView.ScaleType.FIT_START);
        }
      }
    }, holder.iconView);

    return localView;
  }

  /**
   * Hides the sub-icon when the item has no sub-icon URL, and otherwise loads it asynchronously.
   * INVISIBLE rather than GONE keeps the space the view takes in the row.
   */
  public void setAppStubIcon(ImageView view, WalletH5AppInfo appInfo) {
    String selectImgUrl = appInfo.appSubIconUrl;
    if (WalletUtils.isEmpty(selectImgUrl)) {
      view.setVisibility(View.INVISIBLE);
    } else {
      view.setVisibility(View.VISIBLE);
      ImageLoader.getInstance(this.mContext).display(selectImgUrl, new MoreAppsSubIconLoadListener(this), view);
    }
  }
}
