/*
 * Shows one tab of a user's investment list as a fully expanded list, with the tab chosen by
 * `type`. Rows arrive through `setData`, which replaces them, and through `loadMore`, which
 * fetches the page after the last row and appends it. Tapping a row opens a web detail page, and
 * tapping the empty view opens the web financial index. `loadMore` casts the host Activity to
 * `DingqiListActivity` for types 0–2 and to `InvestHistoryActivity` for type 3, so the view must
 * be created with the matching Activity. Both outcomes of a request call `onLoadMoreFinish` on
 * that Activity.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.DingqiHistoryBean;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.model.DingqiMyListModel;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.view.activity.DingqiListActivity;
import com.ixtefen.view.activity.InvestHistoryActivity;
import com.ixtefen.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 我的定期列表子项界面
 *
 */
public class DingqiListView extends LinearLayout {
	/**
	 * Starts at 1 and goes up by one after each successful load-more, even when that response adds
	 * no rows.
	 */
	int curPage = 1;// 当前加载到第几页
	/**
	 * Types 0, 1 and 2 load lists 1, 2 and 3 through `loadListAjax`. Type 3 is history: it loads
	 * through `loadHistory`, ignores row taps and hides the row arrow.
	 */
	int type; // 当前是哪个子页
	PTRListView myListView;
	MyAdapter myAdapter;
	Activity mContext;
	/**
	 * Holds the latest load-more response for types 0–2. A type 3 load never sets it.
	 */
	DingqiMyListBean loadMoreBean;

	/**
	 * The adapter must exist before `init`, because `init` attaches it to the list.
	 */
	public DingqiListView(Activity c, int type) {
		super(c);
		mContext = c;
		this.type = type;
		myAdapter = new MyAdapter(mContext);
		init();
	}

	/**
	 * The list replaces the current rows. A null list leaves the current rows in place.
	 */
	public void setData(List<DingqiItemBean> list) {
		myAdapter.setData(list, true);
		myAdapter.notifyDataSetChanged();
	}

	public List<DingqiItemBean> getData() {
		return myAdapter.getData();
	}

	public DingqiMyListBean getLoadMoreBean() {
		return loadMoreBean;
	}

	public void setLoadMoreBean(DingqiMyListBean loadMoreBean) {
		this.loadMoreBean = loadMoreBean;
	}

	public void init() {
		myListView = new PTRListView(mContext);
		myListView.setFocusable(false);
		myListView.setAdapter(myAdapter);
		addView(myListView);
		myListView.setDivider(null); // 设置listview横线为不需要
		// The empty view is inflated without a parent and then added to this layout with its own
		// params. `setEmptyView` lets the list show or hide it according to the adapter count.
		RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.emptview_layout, null);
		myListView.setEmptyView(emptyView);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(emptyView, lParams);
		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 此时的v就是empty了
				// 到P2P首页
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The page address is the H5 host with "/financial/index" appended.
				Uri url = Uri.parse(ApiUrls.getH5Host() + "/financial/index");
				intent.setData(url);
				mContext.startActivity(intent);
			}
		});

		// 点击投资项目跳转到h5投资详情
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int s, long p) {
				// 投资历史页不响应点击
				if (type == 3) {
					return;
				}
				StringBuffer sbf = new StringBuffer().append(ApiUrls.getH5Host()).append("/borrow/borrow_invest");
				HashMap<String, String> map = new HashMap<String, String>();
				// The item's `id` is used when it is non-empty. Otherwise `borrow_id` is used. For
				// example, a row with id "" and borrow_id "77" sends invest_id=77.
				if (!TextUtils.isEmpty(getData().get(s).id)) {
					map.put("invest_id", getData().get(s).id);
				} else {
					map.put("invest_id", getData().get(s).borrow_id);
				}
				// The map is handed to the web page as its parameters, with "出借详情" as the page
				// title.
				WebViewActivity.LaunchSelf(mContext, sbf.toString(), "出借详情", map);

			}
		});
	}

	/**
	 * 以最大高度测量，使列表完全展开
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
		// it can carry. With AT_MOST, the list measures every row, which lets it sit fully
		// expanded inside a scrolling parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 更新加载下一页数据
	 */
	public void loadMore() {
		List<DingqiItemBean> listdata = getData();
		// With no rows there is no cursor, so the method returns without a request and without
		// calling `onLoadMoreFinish`.
		if (listdata == null || listdata.size() <= 0) {
			return;
		}
		DingqiMyListModel dingqiMyListModel = null;
		String id = "";
		switch (type) {
		case 0:
			dingqiMyListModel = new DingqiMyListModel();
			if (listdata != null && listdata.size() > 0) {
				// The cursor is the last row's `id`. For example, rows with ids a, b and c send
				// "c".
				id = listdata.get(listdata.size() - 1).id;
			}
			dingqiMyListModel.loadListAjax(1, id, mContext, new PresenterCallback() {

				@Override
				public <T> void onSuccess(T data) {
					DingqiMyListBean dingqiMyListBean = (DingqiMyListBean) data;
					loadMoreBean = dingqiMyListBean;
					// Rows are appended only when `deal_has_more` is non-empty and the list has
					// entries. The flag's value is not checked, so "0" still appends.
					if (!TextUtils.isEmpty(dingqiMyListBean.deal_has_more) && null != dingqiMyListBean.invest_deal_list && dingqiMyListBean.invest_deal_list.size() > 0) {
						myAdapter.setData(dingqiMyListBean.invest_deal_list, false);
					}
					curPage++;

					((DingqiListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T error) {
					((DingqiListActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		case 1:
			dingqiMyListModel = new DingqiMyListModel();
			if (listdata != null && listdata.size() > 0) {
				id = listdata.get(listdata.size() - 1).id;
			}
			dingqiMyListModel.loadListAjax(2, id, mContext, new PresenterCallback() {

				@Override
				public <T> void onSuccess(T data) {
					DingqiMyListBean dingqiMyListBean = (DingqiMyListBean) data;
					loadMoreBean = dingqiMyListBean;
					// The same rule applies here, using `refund_has_more` and
					// `invest_refund_list`.
					if (!TextUtils.isEmpty(dingqiMyListBean.refund_has_more) && null != dingqiMyListBean.invest_refund_list && dingqiMyListBean.invest_refund_list.size() > 0) {
						myAdapter.setData(dingqiMyListBean.invest_refund_list, false);
					}
					curPage++;

					((DingqiListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T error) {
					((DingqiListActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		case 2:
			dingqiMyListModel = new DingqiMyListModel();
			if (listdata != null && listdata.size() > 0) {
				id = listdata.get(listdata.size() - 1).id;
			}
			dingqiMyListModel.loadListAjax(3, id, mContext, new PresenterCallback() {

				@Override
				public <T> void onSuccess(T data) {
					DingqiMyListBean dingqiMyListBean = (DingqiMyListBean) data;
					loadMoreBean = dingqiMyListBean;
					// The same rule applies here, using `off_has_more` and `invest_off_list`.
					if (!TextUtils.isEmpty(dingqiMyListBean.off_has_more) && null != dingqiMyListBean.invest_off_list && dingqiMyListBean.invest_off_list.size() > 0) {
						myAdapter.setData(dingqiMyListBean.invest_off_list, false);
					}
					curPage++;

					((DingqiListActivity) mContext).onLoadMoreFinish();
				}

				@Override
				public <T> void onFail(T error) {
					((DingqiListActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		case 3: // 投资历史
			dingqiMyListModel = new DingqiMyListModel();
			listdata = getData();
			if (listdata != null && listdata.size() > 0) {
				// History pages are keyed by the last row's `invest_id`. If that is empty, `id`
				// stays "".
				if(!TextUtils.isEmpty(listdata.get(listdata.size() - 1).invest_id)){
					id = listdata.get(listdata.size() - 1).invest_id;
				}
			}
			dingqiMyListModel.loadHistory(id, mContext, new PresenterCallback() {

				@Override
				public <T> void onSuccess(T data) {
					DingqiHistoryBean dingqiHistoryBean = (DingqiHistoryBean) data;
					// The history response is a `DingqiHistoryBean`, and it does not update
					// `loadMoreBean`.
					if (!TextUtils.isEmpty(dingqiHistoryBean.refund_has_more) && null != dingqiHistoryBean.invest_refund_list && dingqiHistoryBean.invest_refund_list.size() > 0) {
						myAdapter.setData(dingqiHistoryBean.invest_refund_list, false);
					}
					curPage++;

					((InvestHistoryActivity) mContext).onLoadMoreFinish();

				}

				@Override
				public <T> void onFail(T error) {

					((InvestHistoryActivity) mContext).onLoadMoreFinish();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Rows are kept in one list that `setData` either replaces or extends. Row positions serve as
	 * item ids.
	 */
	class MyAdapter extends BaseAdapter {

		List<DingqiItemBean> listdata = new ArrayList<DingqiItemBean>();

		private LayoutInflater mInflater;

		public MyAdapter(Context c) {
			// 根据context上下文加载布局
			mInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {

			return listdata.size();// 返回数组的长度
		}

		/**
		 * When `isClear` is true, old rows are dropped before adding. When it is false, the new
		 * rows are appended. A null list changes nothing but still triggers a refresh.
		 */
		public void setData(List<DingqiItemBean> list, boolean isClear) {
			if (list != null) {
				if (isClear) {
					listdata.clear();
				}
				listdata.addAll(list);
			}
			// The refresh goes through the outer `myAdapter` field, which is this same adapter.
			myAdapter.notifyDataSetChanged();
		}

		public List<DingqiItemBean> getData() {
			return listdata;
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New row views are inflated once and their child views cached in a ViewHolder tag.
			// Recycled views reuse that tag.
			if (convertView == null) {// 如果是第一次显示该View或不是从缓存中拿保存
				convertView = mInflater.inflate(R.layout.licaigou_detail_item, null);
				holder = new ViewHolder();
				holder.mTextV_yuqishouyi = (TextView) convertView.findViewById(R.id.TextV_yuqishouyi);
				holder.mTextV_dingqi_name = (TextView) convertView.findViewById(R.id.TextV_name);
				holder.mTextV_touzijine = (TextView) convertView.findViewById(R.id.TextV_touzijine);
				holder.mTextV_jixiri = (TextView) convertView.findViewById(R.id.TextV_jixiri);
				holder.mTextV_shiwujiangli = (TextView) convertView.findViewById(R.id.TextV_shiwujiangli);
				holder.mLayout_award_info = convertView.findViewById(R.id.layout_award_info);
				holder.mImageV_arrow = (ImageView) convertView.findViewById(R.id.ImageV_arrow);
				convertView.setTag(holder);// view组件存储于每个listview的item中
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置文字
			DingqiItemBean item = (DingqiItemBean) getItem(position);
			// The row title falls back to `borrow_name` when `name` is null or empty.
			holder.mTextV_dingqi_name.setText(TextUtils.isEmpty(item.name) ? item.borrow_name : item.name);
			holder.mTextV_jixiri.setText(item.repay_start_time);
			// Shows interest repaid over expected earnings, for example "12.5元/30元".
			holder.mTextV_yuqishouyi.setText(item.repayed_interest + "元/" + item.expected_earn + "元");
			holder.mTextV_touzijine.setText(item.invest_money + "元/" + item.borrow_loan_period);
			holder.mTextV_shiwujiangli.setText(item.shop_info);
			// The award block is shown only when `is_show_award` is exactly "1". Null and any
			// other value hide it.
			if (TextUtils.equals("1", item.is_show_award)) {
				holder.mLayout_award_info.setVisibility(View.VISIBLE);
			} else {
				holder.mLayout_award_info.setVisibility(View.GONE);
			}
			// `type` is set only in the constructor, so every row in a view either hides the arrow
			// or keeps the layout's default.
			if (type == 3) {
				holder.mImageV_arrow.setVisibility(INVISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Caches each row's child views so recycled rows skip `findViewById`.
	 */
	final class ViewHolder {
		public TextView mTextV_yuqishouyi; // 预期收益
		public TextView mTextV_dingqi_name; // 定期产品
		public TextView mTextV_touzijine; // 投资金额/期限
		public TextView mTextV_jixiri;// 计息日
		public TextView mTextV_shiwujiangli;// 实物奖励
		public ImageView mImageV_arrow;
		public View mLayout_award_info;
	}
}
