/*
 * Binds fixed-term lending items (DingqiItemBean) to list rows and handles taps on a row or on its
 * buy button. getView inflates a row or reuses one, keeping its views in a ViewHolder.
 * handleHolderData then fills the texts and button state from borrow_status and attaches new click
 * listeners. The buy listener runs a chain of checks before opening DingqiInvestActivity: login
 * token, PIN verification, the cached evaluation result and its remaining times, and finally the
 * item's evaluate_type against the user's prize level. mNotifyDataSetChange replaces the backing
 * list and redraws.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.EvaluteResultBean;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.EvaluateResultManager;
import com.ixtefen.view.activity.DingqiInvestActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DingqiInvestListAdapter extends BaseAdapter {


    /**
     * Starts empty, so getCount is 0 until the first mNotifyDataSetChange, which replaces it with
     * the caller's list reference.
     */
    private ArrayList<DingqiItemBean> itemBeanArrayList;
    Context mCtx;

    public DingqiInvestListAdapter(Context mCtx) {
        this.mCtx = mCtx;
        itemBeanArrayList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return itemBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its views are looked up once into the
        // holder stored as its tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView= View.inflate(mCtx, R.layout.item_dingqi_invest,null);
            initViewHolder(convertView,holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so it must reset every text, visibility,
        // background and listener that a previous item set on the row.
        handleHolderData(itemBeanArrayList.get(position),holder);
        return convertView;
    }

    public void mNotifyDataSetChange(ArrayList<DingqiItemBean> itemBeanList) {
        this.itemBeanArrayList = itemBeanList;
        notifyDataSetChanged();
    }

    private void handleHolderData(final DingqiItemBean bean, ViewHolder holder) {
        if (TextUtils.isEmpty(bean.name_tag)) {
            holder.mTextV_tag.setVisibility(View.GONE);
        } else {
            holder.mTextV_tag.setVisibility(View.VISIBLE);
            holder.mTextV_tag.setText(bean.name_tag);
        }
        holder.mTextV_name.setText(bean.name);
        // The rate is shown as a percent string, e.g. rate "8.5" becomes "8.5%".
        holder.mTextV_rate.setText(bean.rate + "%");
        holder.mTextV_duration.setText(bean.loan_period);
        // For borrow_status "1" the button is enabled and the available amount is shown, e.g.
        // borrow_amount_no "5000" gives "可出借5000元"; an empty status text falls back to "立即出借".
        if (TextUtils.equals("1", bean.borrow_status)) {
            holder.mBtn_buy.setEnabled(true);
            if (!CommonUtil.isEmpty(bean.borrow_status_text)) {
                holder.mBtn_buy.setText(bean.borrow_status_text);
            } else {
                holder.mBtn_buy.setText("立即出借");
            }
            holder.mTextV_avalible_dingqi.setVisibility(View.VISIBLE);
            holder.mTextV_avalible_dingqi.setText("可出借" + bean.borrow_amount_no + "元");
            holder.mBtn_buy.setBackgroundResource(R.drawable.common_btn_orange_selector);
        } else if (TextUtils.equals("0", bean.borrow_status)) {
            holder.mBtn_buy.setEnabled(false);
            holder.mBtn_buy.setText(bean.borrow_status_text);
            holder.mTextV_avalible_dingqi.setVisibility(View.VISIBLE);
            holder.mTextV_avalible_dingqi.setText(bean.borrow_open_time);
            holder.mBtn_buy.setBackgroundResource(R.drawable.common_btn_orange_selector_spec);
        } else {
            holder.mBtn_buy.setEnabled(false);
            if (!CommonUtil.isEmpty(bean.borrow_status_text)) {
                holder.mBtn_buy.setText(bean.borrow_status_text);
            } else {
                holder.mBtn_buy.setText("已满额");
            }
            holder.mTextV_avalible_dingqi.setVisibility(View.GONE);
            holder.mBtn_buy.setBackgroundResource(R.drawable.common_btn_orange_selector);
        }
        // Set again on each bind because rows are recycled; the captured final bean ties the click
        // to the item now shown.
        holder.mBtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IxteFenApplication.getInstance().hasToken()) {
                    LoginActivity.LaunchSelfNotMainact(mCtx);
                } else {
                    // If the PIN is not verified, the item opens directly with is_force_invest "0"
                    // and the evaluation checks below are skipped.
                    if (!IxteFenApplication.getInstance().isPinVerified()) {
                        Intent intent = new Intent(mCtx, DingqiInvestActivity.class);
                        intent.putExtra("borrow_id", bean.id);
                        intent.putExtra("dingqi_name", bean.name);
                        intent.putExtra("is_force_invest", "0");
                        mCtx.startActivity(intent);
                        return;
                    }
                    // Without a cached evaluation result the tap does nothing.
                    if (EvaluateResultManager.getInstance().getEvaluateResult(mCtx) == null) {
                        return;
                    }
                    EvaluteResultBean result = EvaluateResultManager.getInstance().getEvaluateResult(mCtx);
                    // times is parsed as a number, and zero or less opens the evaluate dialog
                    // instead; a non-numeric value makes Double.parseDouble throw
                    // NumberFormatException.
                    if (Double.parseDouble(result.times) <= 0) {
                        EvaluateResultManager.getInstance().showEvaluateDialog(mCtx, R.string.goto_evaluate, false);
                        return;
                    }
                    // Numeric comparison: evaluate_type "3" against prize "2" shows the dialog,
                    // whose confirm listener opens the screen with is_force_invest "1". "2"
                    // against "2" opens it directly with "0".
                    if (Double.parseDouble(bean.evaluate_type) > Double.parseDouble(result.prize)) {
                        //强制出借+进去出借
                        EvaluateResultManager.getInstance().showBorrowDialog(mCtx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mCtx, DingqiInvestActivity.class);
                                intent.putExtra("borrow_id", bean.id);
                                intent.putExtra("is_force_invest", "1");
                                intent.putExtra("dingqi_name", bean.name);
                                mCtx.startActivity(intent);
                            }
                        }, R.string.force_invest);
                    } else {
                        //进去出借
                        Intent intent = new Intent(mCtx, DingqiInvestActivity.class);
                        intent.putExtra("borrow_id", bean.id);
                        intent.putExtra("dingqi_name", bean.name);
                        intent.putExtra("is_force_invest", "0");
                        mCtx.startActivity(intent);
                    }
                }
            }
        });
        // A tap elsewhere on the row opens the H5 host plus "/borrow/detail" in WebViewActivity,
        // with borrow_id as a parameter; without a token it goes to login instead.
        holder.mWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IxteFenApplication.getInstance().hasToken()) {
                    LoginActivity.LaunchSelfNotMainact(mCtx);
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(ApiUrls.getH5Host())
                            .append("/borrow/detail");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("borrow_id", bean.id);
                    WebViewActivity.LaunchSelf(mCtx, sb.toString(),
                            "项目详情", map);
                }
            }
        });
    }

    private void initViewHolder(View mWholeView,ViewHolder holder) {
        holder.mWholeView = mWholeView;
        holder.mBtn_buy = (Button) mWholeView.findViewById(R.id.Btn_buy);
        holder.mTextV_tag = (TextView) mWholeView.findViewById(R.id.TextV_tag);
        holder.mTextV_name = (TextView) mWholeView.findViewById(R.id.TextV_name);
        holder.mTextV_rate = (TextView) mWholeView.findViewById(R.id.TextV_rate);
        holder.mTextV_duration = (TextView) mWholeView.findViewById(R.id.TextV_duration);
        holder.mTextV_avalible_dingqi = (TextView) mWholeView.findViewById(R.id.TextV_avalible_dingqi);
    }

    class ViewHolder{
        private View mWholeView;
        private TextView mTextV_tag;
        private TextView mTextV_name;
        private TextView mTextV_rate;
        private TextView mTextV_duration;
        private Button mBtn_buy;
        public TextView mTextV_avalible_dingqi;
    }
}
