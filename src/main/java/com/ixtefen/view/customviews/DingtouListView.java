/*
 * Shows a pull-to-refresh list of records in one of four states, chosen by the type given at
 * construction, and draws each row through an inner adapter. The owner fills the list through
 * setData, which replaces the rows. The owner also calls loadMore, which asks a model for the
 * records after the last row's id and appends them. Both row binding and loadMore branch on the
 * same type, so every row object must be the bean class for that type. Progress and character
 * widths should be set before held rows are bound, because the progress marker's left margin is
 * computed from them.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.bean.PlusHoldBean;
import com.ixtefen.bean.PlusPreBean;
import com.ixtefen.bean.RedeemDealBean;
import com.ixtefen.bean.RedeemSucceedBean;
import com.ixtefen.model.PlusListModel;
import com.ixtefen.model.PlusListRefreshModel;
import com.ixtefen.model.PlusListLoadMoreModel;
import com.ixtefen.model.PlusListReloadModel;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.DingtoubaoListActivity;
import com.ixtefen.view.activity.HopefundRedeemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 下拉刷新Listview
 *
 */
public class DingtouListView extends LinearLayout {

	PTRListView myListView;
	MyAdapter myAdapter;
	/**
	 * Kept as an Activity because the view starts activities from it and casts it to
	 * DingtoubaoListActivity when a load-more request finishes.
	 */
	Activity mContext;
	// 0预约中 1持有中 2赎回中 3赎回成功
	int type;

	/**
	 * Width in pixels that the marker offset in held rows is scaled against.
	 */
	int peogressWidth;
	/**
	 * Per-character width used to move the marker text left by its own length.
	 */
	int zikuan;
	DingtoubaoListBean loadMoreBean;
	/**
	 * Incremented after each successful load-more, whether or not new rows arrived.
	 */
	int curPage = 1;

	public DingtouListView(Activity mContext, int type) {
		super(mContext);
		this.mContext = mContext;
		this.type = type;
		// The adapter is created before init because init attaches it to the list.
		myAdapter = new MyAdapter(this.mContext);
		init();
	}

	public void setProgressWidth(int peogressWidth) {
		this.peogressWidth = peogressWidth;

		LogUtil.log("##peogressWidth:" + peogressWidth);
		// Small widths are replaced by a fixed fallback: 80 becomes 650, while 700 is kept as
		// given.
		if (peogressWidth < 100) {
			this.peogressWidth = 650;
		}
	}

	public void setZiKuan(int width) {
		// Stored two pixels narrower, so a width of 22 gives 20 per character in the margin
		// formula.
		zikuan = width - 2;
		LogUtil.log("##peogressWidth:" + peogressWidth);
	}

	public PTRListView getmyListView() {
		return myListView;
	}

	public void setData(List<BaseBean> list) {
		// Passing true clears the current rows first, so this replaces the list rather than
		// appending to it.
		myAdapter.setData(list, true);
		myAdapter.notifyDataSetChanged();
	}

	public List<BaseBean> getData() {
		return myAdapter.getData();
	}

	public DingtoubaoListBean getLoadMoreBean() {
		return loadMoreBean;
	}

	public void setLoadMoreBean(DingtoubaoListBean loadMoreBean) {
		this.loadMoreBean = loadMoreBean;
	}

	public void init() {
		myListView = new PTRListView(mContext);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		addView(myListView);
		myListView.setDivider(null);
		// Inflated without a parent and added to this layout below, because the list can only show
		// an empty view that is in the view hierarchy.
		RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.emptview_layout,
				null);
		myListView.setEmptyView(emptyView);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(emptyView, params);

		// For each of types 0 to 3, tapping the empty view opens the purchase screen. Any other
		// type does nothing.
		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				switch (type) {
				case 0:
					mContext.startActivity(intent.setClass(mContext, DingtoubaoPurchaseFinanceActivity.class));
					break;
				case 1:
					mContext.startActivity(intent.setClass(mContext, DingtoubaoPurchaseFinanceActivity.class));
					break;
				case 2:
					mContext.startActivity(intent.setClass(mContext, DingtoubaoPurchaseFinanceActivity.class));
					break;
				case 3:
					mContext.startActivity(intent.setClass(mContext, DingtoubaoPurchaseFinanceActivity.class));
					break;
				default:
					break;
				}

			}
		});
	}

	public void loadMore() {

		List<BaseBean> listdata = getData();
		// With no rows there is no last id to page from, so the first page must come in through
		// setData.
		if (listdata == null || listdata.size() <= 0) {
			return;
		}

		switch (type) {
		case 0:// 活期预约中
			// Paging is keyed on the id of the last row shown. Each case casts that row to its own
			// bean class, so a list of another type fails here.
			String phdc_request_id = ((PlusPreBean) listdata.get(listdata.size() - 1)).getId();
			// Request code 1 goes with type 0. Types 1, 2 and 3 send codes 2, 3 and 4 through
			// their own model classes.
			new PlusListRefreshModel().loadPlusList(1, phdc_request_id, mContext, new PresenterCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public <T> void onSuccess(T t) {
					DingtoubaoListBean plus_pretop_list = (DingtoubaoListBean) t;

					// The response is recorded even when its list is empty, so getLoadMoreBean
					// reflects the latest reply.
					loadMoreBean = plus_pretop_list;

					if (plus_pretop_list.getPlus_pre_list() != null && plus_pretop_list.getPlus_pre_list().size() > 0) {
						// Passing false appends to the existing rows. An empty or null list leaves
						// the rows unchanged.
						myAdapter.setData((List) plus_pretop_list.getPlus_pre_list(), false);
					}
					curPage++;
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}

				// Failure still notifies the activity, so it can end its loading state either way.
				@Override
				public <T> void onFail(T t) {
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		case 1:// 活期针对正持有
			phdc_request_id = ((PlusHoldBean) listdata.get(listdata.size() - 1)).getId();

			new PlusListModel().loadPlusList(2, phdc_request_id, mContext, new PresenterCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public <T> void onSuccess(T t) {
					DingtoubaoListBean plus_holdtop_list = (DingtoubaoListBean) t;

					loadMoreBean = plus_holdtop_list;

					if (plus_holdtop_list.getPlus_hold_list() != null
							&& plus_holdtop_list.getPlus_hold_list().size() > 0) {
						myAdapter.setData((List) plus_holdtop_list.getPlus_hold_list(), false);
					}

					curPage++;
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T t) {

					// 通知界面刷新完毕
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}
			});

			break;

		case 2:// 净值中赎回
			// Redeeming rows page by the id of the last RedeemDealBean.
			String redeem_deal_id = ((RedeemDealBean) listdata.get(listdata.size() - 1)).getId();
			new PlusListLoadMoreModel().loadPlusList(3, redeem_deal_id, mContext, new PresenterCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public <T> void onSuccess(T t) {
					DingtoubaoListBean plus_holdtop_list = (DingtoubaoListBean) t;

					loadMoreBean = plus_holdtop_list;

					if (plus_holdtop_list.getRedeem_deal_list() != null
							&& plus_holdtop_list.getRedeem_deal_list().size() > 0) {
						myAdapter.setData((List) plus_holdtop_list.getRedeem_deal_list(), false);
					}

					curPage++;
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T t) {
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();

				}
			});
			break;
		case 3:// 赎回成功
			// Redeemed rows page by the id of the last RedeemSucceedBean.
			String redeem_id = ((RedeemSucceedBean) listdata.get(listdata.size() - 1)).getId();
			new PlusListReloadModel().loadPlusList(4, redeem_id, mContext, new PresenterCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public <T> void onSuccess(T t) {
					DingtoubaoListBean plus_holdtop_list = (DingtoubaoListBean) t;

					loadMoreBean = plus_holdtop_list;

					if (plus_holdtop_list.getRedeem_success_list() != null
							&& plus_holdtop_list.getRedeem_success_list().size() > 0) {
						myAdapter.setData((List) plus_holdtop_list.getRedeem_success_list(), false);
					}

					curPage++;
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T t) {
					// 通知界面更新
					((DingtoubaoListActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is replaced with a very large AT_MOST spec, so the list measures its full
		// content height instead of being limited by the parent's height spec.
		int specSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, specSize);
	}

	/**
	 * Holds the rows and binds them to one shared row layout, toggling sections and labels by the
	 * outer view's type.
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * getData returns this list itself, not a copy, so callers that change it change the rows
		 * shown.
		 */
		List<BaseBean> listdata = new ArrayList<BaseBean>();
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listdata.size();
		}

		public void setData(List<BaseBean> list, boolean isNewData) {

			// A null list leaves the rows untouched, but the adapter is still notified.
			if (list != null) {
				if (isNewData) {
					listdata.clear();
				}
				listdata.addAll(list);
			}
			myAdapter.notifyDataSetChanged();
		}

		public List<BaseBean> getData() {
			return listdata;
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever rows are cleared or reordered.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// Child views are looked up once per inflated row and cached in a ViewHolder tag.
			// Recycled rows reuse the cache.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.dingtou_detail_item, null);
				holder = new ViewHolder();

				holder.tv_name_0 = (TextView) convertView.findViewById(R.id.tv_name_0);
				holder.tv_name_1 = (TextView) convertView.findViewById(R.id.tv_name_1);
				holder.tv_name_2 = (TextView) convertView.findViewById(R.id.tv_name_2);

				holder.tv_value_0 = (TextView) convertView.findViewById(R.id.tv_value_0);
				holder.tv_value_1 = (TextView) convertView.findViewById(R.id.tv_value_1);
				holder.tv_value_2 = (TextView) convertView.findViewById(R.id.tv_value_2);

				holder.left_percent = (TextView) convertView.findViewById(R.id.left_percent);
				holder.right_percent = (TextView) convertView.findViewById(R.id.right_percent);
				holder.seck_tv = (TextView) convertView.findViewById(R.id.seck_tv);
				holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
				holder.devide_line = convertView.findViewById(R.id.devide_line);

				holder.btn = (Button) convertView.findViewById(R.id.btn);
				holder.percent_layout = (RelativeLayout) convertView.findViewById(R.id.percent_layout);
				holder.my_progress = (ProgressBar) convertView.findViewById(R.id.my_progress);
				holder.temp = (TextView) convertView.findViewById(R.id.temp);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String bijiao = "利率(含贴息)";
			// The label is reset on every bind, so a recycled row does not keep the longer label
			// from its previous record.
			holder.tv_name_1.setText("利率");

			int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			holder.my_progress.measure(widthSpec, heightSpec);

			int lenth = 0;
			float percent = 0.0f;
			switch (type) {
			case 0: // 活期预约中

				holder.percent_layout.setVisibility(View.GONE);
				holder.devide_line.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);

				holder.tv_name_0.setText("本金(元)");
				holder.tv_name_2.setText("待收收益(元)");

				PlusPreBean plusPreBean = (PlusPreBean) listdata.get(position);
				String money = plusPreBean.getMoney(); // xx.00
				// A whole amount gets two decimals before formatting, so "1500" is passed on as
				// "1500.00".
				if (!money.contains("."))
					money = money + ".00";
				money = MoneyFormatUtil.formatMoney(money);
				holder.tv_value_0.setText(money);
				holder.tv_value_1.setText("预约中");
				holder.tv_value_2.setText("0.00");

				holder.tv_describe.setText(plusPreBean.getTip());

				// 利率替换
				if (!CommonUtil.isEmpty(plusPreBean.getFloat_rate()) && Float.parseFloat(plusPreBean.getFloat_rate()) != 0) {
					// Reached only when the float rate is non-empty and parses to a nonzero
					// number. A non-numeric value makes parseFloat throw NumberFormatException.
					holder.tv_name_1.setText(bijiao);
				}

				break;
			case 1: // 活期正持有

				// Only held rows show the button and the progress section. The other three types
				// hide them and show the divider instead.
				holder.btn.setVisibility(View.VISIBLE);
				holder.percent_layout.setVisibility(View.VISIBLE);
				holder.devide_line.setVisibility(View.GONE);

				holder.tv_name_0.setText("本金(元)");
				holder.tv_name_2.setText("待收收益(元)");

				PlusHoldBean plusHoldBean = (PlusHoldBean) listdata.get(position);
				money = plusHoldBean.getMoney(); // xx.00
				if (!money.contains("."))
					money = money + ".00";
				money = MoneyFormatUtil.formatMoney(money);
				holder.tv_value_0.setText(money);

				holder.tv_value_1.setText(plusHoldBean.getCurrent_rate() + "%");
				holder.tv_value_2.setText(plusHoldBean.getCollect_earn());

				holder.tv_describe.setText(plusHoldBean.getTip());
				// The marker texts and progress are cleared first, so a recycled row shows no
				// stale values when the record has no need_time.
				holder.left_percent.setText("");
				holder.seck_tv.setText("");
				holder.temp.setText("");
				holder.my_progress.setProgress(0);
				holder.right_percent.setText(plusHoldBean.getIncreased_rate() + "%");

				// 升息比较替换
				if (!CommonUtil.isEmpty(plusHoldBean.getFloat_rate()) && Float.parseFloat(plusHoldBean.getFloat_rate()) != 0) {
					holder.tv_name_1.setText(bijiao);
				}

				// 处理赎回按钮和进度条

				// 如果是可赎回
				if (!CommonUtil.isEmpty(plusHoldBean.getIs_redeemable()) && plusHoldBean.getIs_redeemable().equals("true")) {

					// 如果存在升息时间进度
					if (!CommonUtil.isEmpty(plusHoldBean.getNeed_time())) {
						// 是否已达最高利率
						if ("true".equals(plusHoldBean.getIs_max_rate())) {
							// At the top rate the bar is full and the marker is hidden. With lenth
							// 0 and percent 1, the margin below becomes the progress width plus
							// one character width.
							holder.seck_tv.setText("");
							holder.temp.setText("");
							lenth = 0;
							percent = 1;
							holder.my_progress.setProgress((int) (percent * 100));
							holder.seck_tv.setVisibility(View.GONE);
						} else {
							// need_time is a day count parsed as an int. With 12, percent = (30 -
							// 12) / 30 = 0.6 and progress = 60. With 0, a fixed label replaces the
							// count, percent is 1 and progress is 100.
							int b_num = Integer.parseInt(plusHoldBean.getNeed_time());
							String xiaxi = b_num + "天后升息";
							if (b_num == 0) {
								xiaxi = "明日升息";
							}
							holder.seck_tv.setText(xiaxi);
							holder.temp.setText(xiaxi);
							lenth = xiaxi.length();
							percent = (30 - (float) b_num) / ((float) 30);
							holder.my_progress.setProgress((int) (percent * 100));
							holder.seck_tv.setVisibility(View.VISIBLE);
						}
					}
					// Redeemable rows enable the button, and a tap opens the redeem screen for
					// this record.
					holder.btn.setClickable(true);
					holder.btn.setEnabled(true);
					holder.btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent it = new Intent();
							it.setClass(mContext, HopefundRedeemActivity.class);
							// The record's asset guid and its raw money string are passed as
							// extras. The money string is not the formatted amount shown in the
							// row.
							it.putExtra(HopefundRedeemActivity.ASSET_IDS, plusHoldBean.getAsset_guid());
							it.putExtra(HopefundRedeemActivity.AVAILABLE_VOLUME, plusHoldBean.getMoney());
							mContext.startActivity(it);
						}
					});

				} else {

					// Non-redeemable rows use the same progress formula, but the label counts days
					// until redemption instead.
					if (!CommonUtil.isEmpty(plusHoldBean.getNeed_time())) {
						int b_num = Integer.parseInt(plusHoldBean.getNeed_time());
						String xiaxi = b_num + "天后可赎回";
						if (b_num == 0) {
							xiaxi = "明日可赎回";
						}
						holder.seck_tv.setText(xiaxi);
						holder.temp.setText(xiaxi);
						lenth = xiaxi.length();
						percent = (30 - (float) b_num) / ((float) 30);
						holder.my_progress.setProgress((int) (percent * 100));
						holder.seck_tv.setVisibility(View.VISIBLE);
					}

					// The button stays visible but disabled, so it ignores taps even if a listener
					// from an earlier binding remains.
					holder.btn.setClickable(false);
					holder.btn.setEnabled(false);

				}

				// The marker is shifted left by its own text width. For example, with a width of
				// 650, a character width of 20, a 6-character label and percent 0.6, left = (650 -
				// 120) * 0.6 = 318.
				int left = (int) ((peogressWidth - (zikuan * lenth)) * percent);
				// With no label the text width is added instead. With a width of 650, a character
				// width of 20 and percent 1, left = 670.
				if (lenth == 0) {
					left = (int) ((peogressWidth + zikuan) * percent);
				}

				// The cast assumes seck_tv sits directly inside a RelativeLayout in the row
				// layout.
				android.widget.RelativeLayout.LayoutParams l = (android.widget.RelativeLayout.LayoutParams) holder.seck_tv
						.getLayoutParams();
				l.leftMargin = left;
				holder.seck_tv.setLayoutParams(l);

				// Any percent other than 1 shows the marker, including rows with no need_time,
				// where percent stays 0 and the text was cleared. At exactly 1, the visibility set
				// in the branches above is kept.
				if (percent != 1) {
					holder.seck_tv.setVisibility(View.VISIBLE);
				}

				break;
			case 2: // 净值中赎回

				holder.percent_layout.setVisibility(View.GONE);
				holder.devide_line.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);

				holder.tv_name_0.setText("本金(元)");
				holder.tv_name_2.setText("待收收益(元)");

				RedeemDealBean RidentiallyBean = (RedeemDealBean) listdata.get(position);
				// Redeeming rows show the redeem amount rather than the principal, with the same
				// ".00" padding.
				money = RidentiallyBean.getRedeem_money(); // xx.00
				if (!money.contains("."))
					money = money + ".00";
				money = MoneyFormatUtil.formatMoney(money);
				holder.tv_value_0.setText(money);
				holder.tv_value_1.setText(RidentiallyBean.getCurrent_rate() + "%");
				holder.tv_value_2.setText(RidentiallyBean.getCollect_earn());

				holder.tv_describe.setText(RidentiallyBean.getTip());

				// 利率替换
				if (!CommonUtil.isEmpty(RidentiallyBean.getFloat_rate()) && Float.parseFloat(RidentiallyBean.getFloat_rate()) != 0) {
					holder.tv_name_1.setText(bijiao);
				}

				break;
			case 3: // 赎回成功

				holder.percent_layout.setVisibility(View.GONE);
				holder.devide_line.setVisibility(View.VISIBLE);
				holder.btn.setVisibility(View.GONE);

				holder.tv_name_0.setText("本金(元)");
				// Redeemed rows label the third column as income already received and fill it from
				// receive_interest.
				holder.tv_name_2.setText("已收收益(元)");

				RedeemSucceedBean redeemSucceedBean = (RedeemSucceedBean) listdata.get(position);
				money = redeemSucceedBean.getRedeem_money(); // xx.00
				if (!money.contains("."))
					money = money + ".00";
				money = MoneyFormatUtil.formatMoney(money);
				holder.tv_value_0.setText(money);
				holder.tv_value_1.setText(redeemSucceedBean.getCurrent_rate() + "%");
				holder.tv_value_2.setText(redeemSucceedBean.getReceive_interest());

				holder.tv_describe.setText(redeemSucceedBean.getTip());

				// 利率替换
				if (!CommonUtil.isEmpty(redeemSucceedBean.getFloat_rate()) && Float.parseFloat(redeemSucceedBean.getFloat_rate()) != 0) {
					holder.tv_name_1.setText(bijiao);
				}

				break;
			default:
				break;
			}

			return convertView;
		}

	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls. left_percent is
	 * cleared on bind but never filled.
	 */
	final class ViewHolder {

		public TextView tv_name_0;
		public TextView tv_name_1;
		public TextView tv_name_2;

		public TextView tv_value_0;
		public TextView tv_value_1;
		public TextView tv_value_2;

		public TextView left_percent;
		public TextView right_percent;
		public TextView seck_tv;
		public TextView temp;

		public TextView tv_describe;

		View devide_line;

		Button btn;
		RelativeLayout percent_layout;
		ProgressBar my_progress;
	}
}
