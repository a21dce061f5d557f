/*
 * Shows the banner list from the model in a cycling image layout, sizes that layout to the screen
 * and turns banner clicks into either the login screen or a web page. setBanners fills the shared
 * BannerModel first; onBannerClick and the layout height read that same model, so clicks rely on
 * an earlier setBanners call.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.model.BannerModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.customviews.CycleImageLayout;

import java.util.List;

public class HomeBannerPresenter
{
	private Context context;
	private BannerModel model;
	private CycleImageLayout.ImageCycleViewListener listener;
	private CycleImageLayout bannerView;

	public HomeBannerPresenter(Context context, CycleImageLayout imageLayout, CycleImageLayout.ImageCycleViewListener listener)
	{
		bannerView = imageLayout;
		this.context = context;
		this.listener = listener;
		model = new BannerModel();
	}

	public void setBanners(List<LicaiBean.Licai_banner> banners)
	{
		// The model is replaced before the refresh, so the view always shows the latest list.
		model.setBanners(banners);
		refreshBannerView();
	}

	private void refreshBannerView()
	{
		// With no banners the view is kept in the layout but shrunk to zero height.
		if (model.getBannerCount() != 0)
		{
			bannerView.setImageResources(model.getImgUrls(), model.getUrls(), listener);

			// The cast requires the banner's parent to be a LinearLayout.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
			// The banner height is two fifths of the screen width, the shape of the banner images
			// (750 x 300), and context must be an Activity.
			ll.height = CommonUtil.getScreenWidth((Activity) context) * 2 / 5;
			bannerView.setLayoutParams(ll);
		} else
		{
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
			ll.height = 0;
			bannerView.setLayoutParams(ll);
		}
	}

	public void onBannerClick(int position, View view)
	{
		// position indexes the model's parallel lists, so it must be below getBannerCount().
		String url = (String) model.getUrls().get(position);
		String tokenFlag = (String) model.getTokenFlags().get(position);
		// Banners without a link ignore the click.
		if (CommonUtil.isEmpty(url))
			return;
		LicaiBean.Licai_banner banner = model.banners.get(position);

		// Example: login_status "1" with no stored token opens login instead of the page; any
		// other status opens the page directly.
		if (TextUtils.equals("1", banner.login_status) && !((IxteFenApplication) ((Activity) context).getApplication()).hasToken())
			LoginActivity.LaunchSelf(context);
		else
		{
			// The banner's share fields travel to the web page inside a ShareBean extra.
			ShareBean shareBean = new ShareBean();
			shareBean.invite_share_title = banner.share_title;
			shareBean.invite_share_icon = banner.share_icon;
			shareBean.invite_share_url = banner.share_url;
			shareBean.invite_share_msg = banner.share_msg;

			LogUtil.log("url:" + url);
			Intent it = new Intent();
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClass(context, WebViewActivity.class);
			it.putExtra("url", url);
			it.putExtra("title", "");
			it.putExtra("method", "get");
			it.putExtra("share", shareBean);
			context.startActivity(it);
		}
	}

	public void loadImage(String url, ImageView view)
	{
		// The callback receives this presenter, not the view.
		ImageManager.getInstance(context).display(url, new BannerImageLoadCallback(this), view);
	}
}
