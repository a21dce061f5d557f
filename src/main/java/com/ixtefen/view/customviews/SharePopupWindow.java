/*
 * Builds a full-width share panel popup whose buttons hand a ShareBean to WxApiHandler and then
 * close the popup. The InviteIndexBean constructor copies that bean's title, icon, message and URL
 * into mbean and calls showShare. showShare inflates the invite layout, which also shows tips,
 * images and a QR entry from the invite data. The two ShareBean constructors keep the caller's
 * bean and build the H5 layout, optionally with a title and message. In both layouts, a touch
 * released above pop_layout's top edge dismisses the popup.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.briletro.cqlp2p.wxapi.WxApiHandler;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ImageManager;
import com.ixtefen.view.activity.QRCodeGenerateActivity;

/**
 * 自定义分享面板
 */
public class SharePopupWindow extends PopupWindow {
	Activity mCtx;
	View mMenuView;
	/**
	 * Payload for every share action; it keeps its default field values when the invite
	 * constructor receives null.
	 */
	ShareBean mbean = new ShareBean();
	/**
	 * Invite data, set only by the first constructor; when it is null, the invite-only parts of
	 * showShare are skipped or hidden.
	 */
	InviteIndexBean mShareBean;
	TextView tips_tv;


	public SharePopupWindow(Activity context, InviteIndexBean shareBean) {
		super(context);
		mCtx = context;
		mShareBean = shareBean;
		if (shareBean != null) {
            mbean.invite_share_title = mShareBean.invite_share_title;
            mbean.invite_share_icon = mShareBean.invite_share_icon;
            mbean.invite_share_msg = mShareBean.invite_share_msg;
            mbean.invite_share_url = mShareBean.invite_share_url;
        }
		showShare();
	}

	public SharePopupWindow(Activity context, ShareBean bean) {
		super(context);
		mCtx = context;
		mbean = bean;
		// Empty title and content make showShareFormH5 hide both the title row and the message
		// view.
		showShareFormH5("","");
	}

	public SharePopupWindow(Activity context, ShareBean bean, String title, String content) {
		super(context);
		mCtx = context;
		mbean = bean;
		showShareFormH5(title, content);
	}

	/**
	 * Inflates the invite layout and sets the window size, focus, animation and translucent
	 * background. It then wires the tips, images and share targets to mbean and mShareBean.
	 */
	public void showShare() {
		LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_alert_dialog, null);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);

		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);// 设置点击menu以外其它地方以及返回键退出
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A release whose Y is smaller than pop_layout's top edge counts as a touch in the
				// area above the panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including down and move
				// events.
				return true;
			}
		});
		tips_tv = (TextView)mMenuView.findViewById(R.id.tips_tv);
		if (mShareBean != null && !com.ixtefen.util.CommonUtil.isEmpty(mShareBean.invite_share_tip)) {
			tips_tv.setText(mShareBean.invite_share_tip);
		}

		// The pictures and the left and right tips are replaced only when the invite bean supplies
		// non-empty values; otherwise the layout's own content stays.
		if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_pic_left_url))
			ImageManager.getInstance(mCtx).display(mShareBean.invite_share_pic_left_url,
					new ImageManager.ImageLoadCallback() {
						@Override
						public void loadImage(ImageView imgIV, Bitmap image) {
							imgIV.setImageBitmap(image);
						}
					}, (ImageView) mMenuView.findViewById(R.id.ImageV_invite_dialog_left));

		if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_pic_right_url))
			ImageManager.getInstance(mCtx).display(mShareBean.invite_share_pic_right_url,
					new ImageManager.ImageLoadCallback() {
						@Override
						public void loadImage(ImageView imgIV, Bitmap image) {
							imgIV.setImageBitmap(image);
						}
					}, (ImageView) mMenuView.findViewById(R.id.ImageV_invite_dialog_right));

		if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_tip_left))
			((TextView) mMenuView.findViewById(R.id.TextV_invite_tip_left)).setText(mShareBean.invite_share_tip_left);

		if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_tip_right))
			((TextView) mMenuView.findViewById(R.id.TextV_invite_tip_right)).setText(mShareBean.invite_share_tip_right);

		// 微信朋友圈
		((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wxcircle))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no URL the click is ignored and the popup stays open.
						if (CommonUtil.isEmpty(mbean.invite_share_url))
							return;
						WxApiHandler.shareToWxCircle(mCtx, mbean);
						dismiss();
					}
				});

		// 微信
		((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wechat))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This target is gated on a non-empty icon, not on the URL.
						if (CommonUtil.isEmpty(mbean.invite_share_icon))
							return;
						WxApiHandler.shareToWechat(mCtx, mbean);
						dismiss();
					}
				});

		// qq
		((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qq)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.isEmpty(mbean.invite_share_url))
					return;
				// QQ sharing also goes through WxApiHandler, and the popup closes right after the
				// hand-off.
				WxApiHandler.shareToQQ(mCtx, mbean);
				dismiss();
			}
		});

		// The QR entry appears only when the invite data has a URL. It launches
		// QRCodeGenerateActivity with mShareBean's URL, the same value the constructor copied into
		// mbean.
		if (mShareBean == null || com.ixtefen.util.CommonUtil.isEmpty(mShareBean.invite_share_url)) {
			((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qr)).setVisibility(View.GONE);
		} else {
			((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qr))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (CommonUtil.isEmpty(mbean.invite_share_url))
								return;
							QRCodeGenerateActivity.LaunchSelf(mCtx, mShareBean.invite_share_url);
							dismiss();
						}
					});
		}
	}

	/**
	 * 从H5传递过来的数据中分享
	 */
	public void showShareFormH5(String title, String content) {
		LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The H5 layout is inflated fresh on each call, and it replaces any earlier content view
		// once set.
		mMenuView = inflater.inflate(R.layout.share_h5_alert_dialog, null);
		// TextUtils.isEmpty treats null as empty, so a null title also hides the whole title row.
		if (TextUtils.isEmpty(title)) {
			mMenuView.findViewById(R.id.layout_title).setVisibility(View.GONE);
		} else {
			((TextView) mMenuView.findViewById(R.id.TextV_title)).setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			mMenuView.findViewById(R.id.tips_tv).setVisibility(View.GONE);
		} else {
			((TextView) mMenuView.findViewById(R.id.tips_tv)).setText(content);
		}
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);

		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);// 设置点击menu以外其它地方以及返回键退出
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// 微信朋友圈
		((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wxcircle))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommonUtil.isEmpty(mbean.invite_share_url))
							return;
						WxApiHandler.shareToWxCircle(mCtx, mbean);
						dismiss();
					}
				});

		// 微信
		((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wechat))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (CommonUtil.isEmpty(mbean.invite_share_icon))
							return;
						WxApiHandler.shareToWechat(mCtx, mbean);
						dismiss();
					}
				});
	}

}
