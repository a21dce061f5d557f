/*
 * Drives a home title bar with a left entry and a "more" button that opens a popup menu. The
 * constructor finds the bar's views by resource name and wires both clicks. setData stores the
 * left and right lists: it shows the first left entry's icon, name and red dot, and shows the
 * right red dot when any right entry has one. Tapping the left entry opens the first left item
 * through HomeUtil. Tapping "more" builds the popup on first use and fills it through the inner
 * ListAdapter. It also dims the Activity window until the popup is dismissed. Context must be an
 * Activity, and setData must run before the left entry is tapped.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.utils.ImageLoadListener;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import java.util.ArrayList;

public class TitleLayout {
	RelativeLayout titleLayout;
	private LinearLayout contentView;
	LinearLayout leftLayout;
	TextView leftRedPoint, rightRedPoint, leftText;
	ImageView rightMore, leftIcon;
	/**
	 * Only the first left entry is ever shown or opened. The right entries fill the popup menu and
	 * decide the right red dot.
	 */
	ArrayList<WalletH5AppInfo> leftList, rightList;

	ListView menuListView;
	PopupWindow popuWindow;
	ListAdapter menuAdapter;
	Context context;
	RedPointClickCallBack redPointCallBack;

	public TitleLayout(Context mContext, RelativeLayout homeTitleLayout,
			RedPointClickCallBack clickCallBack) {
		context = mContext;
		redPointCallBack = clickCallBack;
		initView(homeTitleLayout);
	}

	/**
	 * A null or empty list returns at once, so no popup appears and the window is not dimmed.
	 */
	final void initPopuWindow(final ArrayList<WalletH5AppInfo> list) {
		if (list == null || list.size() == 0)
			return;
		// The content view, list view, adapter and popup are created on the first call and then
		// reused. Later calls only reset the background, listeners and data before showing again.
		if (popuWindow == null) {
			contentView = (LinearLayout) LayoutInflater.from(context).inflate(
					ResourceLookup.getLayoutId(context, "qb_home_menu_layout"),
					null);
			popuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			menuListView = (ListView) contentView.findViewById(ResourceLookup
					.getIdByName(context, "qb_menu_listview"));
			menuAdapter = new ListAdapter();
			menuListView.setAdapter(menuAdapter);
		}
		// The colour value has zero alpha, so the popup background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popuWindow.setBackgroundDrawable(cd);

		// dim the window behind the menu, except on this device model
		WindowManager.LayoutParams params = ((Activity) context).getWindow()
				.getAttributes();
		// The window attributes are written back on every model, and only the half alpha is
		// skipped for that one model. The casts fail unless context is an Activity.
		if (!"H60-L11".equals(Build.MODEL))
			params.alpha = 0.5f;
		((Activity) context).getWindow().setAttributes(params);

		popuWindow.setOutsideTouchable(true);
		popuWindow.setFocusable(true);
		popuWindow.showAsDropDown(rightMore);
		popuWindow.update();

		// Alpha is restored to 1 on every dismiss, whether the popup closes from an item tap or
		// from a touch outside it.
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = ((Activity) context)
						.getWindow().getAttributes();
				params.alpha = 1f;
				((Activity) context).getWindow().setAttributes(params);
			}
		});
		// The adapter copies the entries, and the click listener below reads the same list, so
		// adapter positions match list indexes.
		menuAdapter.setData(list);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WalletH5AppInfo bean = list.get(position);
				HomeUtil.funcationNextPage(context, bean, redPointCallBack);
				popuWindow.dismiss();
			}
		});

	}

	/**
	 * Each id is resolved by name inside the given view. A missing left_layout or right_more gives
	 * null, and the listener setup below then fails.
	 */
	@SuppressLint("NewApi")
	public void initView(View view) {
		titleLayout = (RelativeLayout) view
				.findViewById(ResourceLookup.getIdByName(context,
						"title_layout"));

		leftLayout = (LinearLayout) view.findViewById(ResourceLookup
				.getIdByName(context, "left_layout"));
		rightMore = (ImageView) view.findViewById(ResourceLookup.getIdByName(
				context, "right_more"));

		leftIcon = (ImageView) view.findViewById(ResourceLookup.getIdByName(
				context, "left_icon"));
		leftText = (TextView) view.findViewById(ResourceLookup.getIdByName(
				context, "left_text"));
		leftRedPoint = ((TextView) view.findViewById(ResourceLookup
				.getIdByName(context, "left_redpoint")));
		rightRedPoint = ((TextView) view.findViewById(ResourceLookup
				.getIdByName(context, "right_redpoint")));

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This relies on setData having stored a non-empty left list. When that list is
				// null or empty, setData hides this layout, but a tap before setData would hit a
				// null list.
				WalletH5AppInfo bean = leftList.get(0);
				HomeUtil.funcationNextPage(context, bean, redPointCallBack);
			}
		});

		rightMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the list stored by the last setData. If it is null or empty, nothing is
				// shown.
				initPopuWindow(rightList);
			}
		});

	}

	@SuppressLint("NewApi")
	public void setData(ArrayList<WalletH5AppInfo> left,
			ArrayList<WalletH5AppInfo> right) {
		leftList = left;
		rightList = right;
		if (left == null || left.size() == 0) {
			leftLayout.setVisibility(View.GONE);
			leftRedPoint.setVisibility(View.GONE);
		} else {
			leftLayout.setVisibility(View.VISIBLE);
			WalletH5AppInfo bean = left.get(0);
			// With no icon URL, leftIcon keeps whatever visibility and image it had before.
			if (!WalletUtils.isEmpty(bean.appIconUrl)) {
				leftIcon.setVisibility(View.VISIBLE);
				ImageLoadListener listener = new ImageLoadListener() {
					@Override
					public void loadImage(ImageView view, Bitmap bitmap) {
						if (bitmap != null && view != null) {
							view.setImageBitmap(bitmap);
							view.setScaleType(ImageView.ScaleType.FIT_XY);
						}

					}
				};
				ImageLoader.getInstance(context).display(bean.appIconUrl,
						listener, leftIcon);
			}
			if (!WalletUtils.isEmpty(bean.appName)) {
				leftText.setText(bean.appName);
			} else {
				leftText.setText("");
			}
			// The red dot shows only for a non-empty value other than "0". For example, "3" shows
			// it, while "0" or an empty value hides it.
			if (!"0".equals(bean.appRedDot)
					&& !WalletUtils.isEmpty(bean.appRedDot)) {
				leftRedPoint.setVisibility(View.VISIBLE);
			} else {
				leftRedPoint.setVisibility(View.GONE);
			}

		}

		// A null or empty right list leaves rightRedPoint in its previous state.
		if (right != null && right.size() > 0) {
			boolean isNeedRedPoint = false;
			// The loop stops at the first right entry that needs a dot. One such entry is enough
			// to show the dot on the "more" button.
			for (int i = 0; i < right.size(); i++) {
				WalletH5AppInfo bean = right.get(i);
				if (!"0".equals(bean.appRedDot)
						&& !WalletUtils.isEmpty(bean.appRedDot)) {
					isNeedRedPoint = true;
					break;
				}
			}

			if (isNeedRedPoint) {
				rightRedPoint.setVisibility(View.VISIBLE);
			} else {
				rightRedPoint.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * getItem returns null and getItemId returns 0, so item clicks must index the data list
	 * directly, as initPopuWindow does.
	 */
	class ListAdapter extends BaseAdapter {
		public ArrayList<WalletH5AppInfo> dataList = new ArrayList<WalletH5AppInfo>();
		private LayoutInflater mInflater;

		public ListAdapter() {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final BodyViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								ResourceLookup.getLayoutId(context,
										"qb_home_menu_item_layout"), null);
				holder = new BodyViewHolder();
				holder.icon = (ImageView) convertView.findViewById(ResourceLookup
						.getIdByName(context, "left_icon"));

				holder.name = (TextView) convertView.findViewById(ResourceLookup
						.getIdByName(context, "text_name"));
				holder.redPoint = (TextView) convertView.findViewById(ResourceLookup
						.getIdByName(context, "right_redpoint"));
				convertView.setTag(holder);
			} else {
				holder = (BodyViewHolder) convertView.getTag();
			}

			// The first row gets top rounded corners, the last row bottom ones, and the rows
			// between the plain selector. With three rows: 0 gets top, 1 plain, 2 bottom. With a
			// single row, position 0 takes the top-corner background.
			if (position == 0) {
				convertView
						.setBackgroundResource(ResourceLookup
								.getDrawableId(context,
										"qb_topmenu_item_selector_topcorn"));
			} else if (position == dataList.size() - 1) {
				convertView
						.setBackgroundResource(ResourceLookup
								.getDrawableId(context,
										"qb_topmenu_item_selector_bottomcorn"));
			} else {
				convertView
						.setBackgroundResource(ResourceLookup
								.getDrawableId(context,
										"qb_topmenu_item_selector"));
			}

			final WalletH5AppInfo bean = dataList.get(position);
			holder.name.setText(bean.appName);
			holder.name.setTag("" + position);
			if (WalletUtils.isEmpty(bean.appRedDot)
					|| "0".equals(bean.appRedDot)) {
				holder.redPoint.setVisibility(View.GONE);
			} else {
				holder.redPoint.setVisibility(View.VISIBLE);
			}

			// The icon is cleared before loading, so a recycled row never shows the previous
			// entry's icon while the new one loads. iconUrl records which entry the holder now
			// belongs to, for the check in the callback.
			holder.icon.setImageDrawable(null);
			holder.iconUrl = bean.appIconUrl;
			if (!WalletUtils.isEmpty(bean.appIconUrl)) {
				// Writes to the holder captured at bind time, only while it is still bound to
				// this item's icon URL.
				ImageLoadListener listener = new ImageLoadListener() {
					@Override
					public void loadImage(ImageView img, Bitmap bitmap) {
						if (bitmap != null && bean.appIconUrl.equals(holder.iconUrl)) {
							holder.icon.setImageBitmap(bitmap);
						}
					}
				};

				ImageLoader.getInstance(context).display(bean.appIconUrl,
						listener, holder.icon);
			}
			return convertView;
		}

		/**
		 * The list is cleared before copying, so each call replaces the menu entries. A null data
		 * throws after the clear and leaves the menu empty.
		 */
		public void setData(ArrayList<WalletH5AppInfo> data) {
			dataList.clear();
			dataList.addAll(data);
			notifyDataSetChanged();
		}

		class BodyViewHolder {
			TextView name;
			TextView redPoint;
			ImageView icon;
			String iconUrl;
		}
	}

}
