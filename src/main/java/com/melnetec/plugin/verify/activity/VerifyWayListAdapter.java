/*
 * Supplies the verification-way list rows straight from activity.mAuthGate.authWayInfos, read
 * again on every call, so replacing mAuthGate and calling notifyDataSetChanged is enough to show
 * new data. Each row shows the way's name, its description with optional tips on a second line, a
 * type icon and a state icon. Fast-pay rows also get an info icon. getIconId and getStateIconId
 * return -1 when no drawable applies, and getView then skips the icon or hides the state icon.
 */
package com.melnetec.plugin.verify.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.verify.model.AuthWayInfo;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.ResourceUtils;

class VerifyWayListAdapter extends BaseAdapter
{
  final VerifyActivity activity;
  private LayoutInflater mInflater;

  public VerifyWayListAdapter(VerifyActivity activity)
  {
    this.activity = activity;
    this.mInflater = LayoutInflater.from(activity.mContext);
  }

  /**
   * Maps the type to its icon, with "10004" using a disabled variant when isAvailable is "0";
   * unknown types give -1.
   */
  private int getIconId(int position)
  {
    AuthWayInfo info = this.activity.mAuthGate.authWayInfos.get(position);
    if ("10001".equals(info.authWayType))
      return ResourceUtils.getDrawableId(this.activity.mContext, "rz_transfer_verify");
    if ("10002".equals(info.authWayType))
      return ResourceUtils.getDrawableId(this.activity.mContext, "rz_small_photo_verify");
    if ("10003".equals(info.authWayType))
      return ResourceUtils.getDrawableId(this.activity.mContext, "rz_unionpay_verify");
    if ("10004".equals(info.authWayType))
      return ResourceUtils.getDrawableId(this.activity.mContext, "0".equals(info.extendAuthWayInfo.isAvailable)? "rz_fast_pay_verify_disabled"  : "rz_fast_pay_verify");
    return -1;
  }

  /**
   * Recommendation outranks status: an entry with isRecommend "1" gets a recommend icon whatever
   * its type. Otherwise "10001" with "02" maps to verifying, and "10002" maps "22", "31" and "33"
   * to verifying, "32" to checking, "04" to frozen and "05" to failed; anything else gives -1.
   */
  private int getStateIconId(int position)
  {
    AuthWayInfo info = this.activity.mAuthGate.authWayInfos.get(position);
    // Recommended entries must carry extendAuthWayInfo for this availability check.
    if ("1".equals(info.isRecommend))
      return ResourceUtils.getDrawableId(this.activity.mContext, "0".equals(info.extendAuthWayInfo.isAvailable) ? "rz_verify_recommend_disabled": "rz_verify_recommend");
    if ("10001".equals(info.authWayType))
    {
      if ("02".equals(info.processStatus))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_verifying");
    }
    else if ("10002".equals(this.activity.mAuthGate.authWayInfos.get(position).authWayType))
    {
      if (("31".equals(info.processStatus)) || ("33".equals(info.processStatus)))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_verifying");
      if ("32".equals(info.processStatus))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_checking");
      if ("04".equals(info.processStatus))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_frozen");
      if ("05".equals(info.processStatus))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_failed");
      if ("22".equals(info.processStatus))
        return ResourceUtils.getDrawableId(this.activity.mContext, "rz_verify_verifying");
    }
    return -1;
  }

  @Override
  public int getCount()
  {
    return this.activity.mAuthGate.authWayInfos.size();
  }

  @Override
  public AuthWayInfo getItem(int position)
  {
    return this.activity.mAuthGate.authWayInfos.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0; the click listener works from the position instead.
    return 0L;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    VerifyWayListViewHolder holder;
    // A new row view is inflated only when there is none to recycle; its views are looked up once
    // and kept in the tag.
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(ResourceUtils.getLayoutId(this.activity.mContext, "rz_verify_btn_layout"), null);
      holder = new VerifyWayListViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(ResourceUtils.getViewId(this.activity.mContext, "name")));
      holder.stateView = ((TextView)convertView.findViewById(ResourceUtils.getViewId(this.activity.mContext, "state")));
      holder.iconView = ((ImageView)convertView.findViewById(ResourceUtils.getViewId(this.activity.mContext, "icon")));
      holder.stateIconView = ((ImageView)convertView.findViewById(ResourceUtils.getViewId(this.activity.mContext, "state_icon")));
      holder.extendIconView = ((ImageView)convertView.findViewById(ResourceUtils.getViewId(this.activity.mContext, "extendIcon")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (VerifyWayListViewHolder)convertView.getTag();
    }
    // Read for every row, so each entry must carry extendAuthWayInfo.
    if ("0".equals(getItem(position).extendAuthWayInfo.isAvailable))
      holder.nameView.setTextColor(this.activity.getResources().getColor(ResourceUtils.getResourceId(this.activity.mContext, "rz_gray")));
    else
      holder.nameView.setTextColor(this.activity.getResources().getColor(ResourceUtils.getResourceId(this.activity.mContext, "rz_black")));
    holder.nameView.setText(getItem(position).authWayName);
    // With description "D" and tips "T" the state text is "D\nT"; with empty tips it is just "D".
    holder.stateView.setText(getItem(position).authWayVerifyDesc + (CommonUtils.isEmpty(getItem(position).authWayTips) ? "" : new StringBuilder("\n").append(getItem(position).authWayTips).toString()));
    if (getIconId(position) != -1)
      holder.iconView.setImageResource(getIconId(position));
    // Hiding the state icon with GONE when none applies keeps a recycled row from showing the
    // previous entry's state.
    if (getStateIconId(position) != -1)
    {
      holder.stateIconView.setImageResource(getStateIconId(position));
      holder.stateIconView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.stateIconView.setVisibility(View.GONE);
    }
    if ("10004".equals(getItem(position).authWayType))
    {
      holder.extendIconView.setImageResource(ResourceUtils.getDrawableId(this.activity.mContext, "0".equals(getItem(position).extendAuthWayInfo.isAvailable) ? "rz_info_disabled" : "rz_info"));
      // INVISIBLE keeps the icon's space in fast-pay rows, whereas other rows use GONE.
      holder.extendIconView.setVisibility(View.INVISIBLE);
      holder.extendIconView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The entry is read when the click happens, so it reflects a gate that has been replaced
          // since the row was drawn.
          if ("0".equals(getItem(position).extendAuthWayInfo.isAvailable))
          {
            activity.showFastPayDisableDialog();
            return;
          }
          CommonUtils.showDialog(activity.mContext, getItem(position).authWayExtendMsg, new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
            }
          }
          , false, "");
        }
      });
    }
    else
    {
      holder.extendIconView.setVisibility(View.GONE);
    }
    return convertView;
  }
}
