/*
 * Feeds the choose-bank activity's list: the count, the items and the rows are read live from
 * activity.bankList on every call, and each row's icon is looked up from the bank code, so the
 * adapter keeps no data of its own.
 */
package com.melnetec.plugin.certification.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * Rows of the bank list (layout vp_choose_bank_item_layout): the bank's icon and name, from the
 * activity's bankList.
 */
class BankListAdapter extends BaseAdapter {
    final CertificationChooseBankActivity activity;

    BankListAdapter(CertificationChooseBankActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public int getCount() {
        return activity.bankList.size();
    }

    @Override
    public BankModel getItem(int position) {
        return activity.bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a bank if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when the list hands one in; new rows are inflated against the
        // parent for layout params but not attached, as an adapter must.
        if (view == null) {
            view = LayoutInflater.from(activity.mContext).inflate(
                    ResourceUtil.getLayoutId(activity.mContext, "vp_choose_bank_item_layout"), parent, false);
        }
        BankModel bank = getItem(position);
        ImageView icon = (ImageView) view.findViewById(ResourceUtil.getId(activity.mContext, "bank_imageview"));
        TextView name = (TextView) view.findViewById(ResourceUtil.getId(activity.mContext, "bank_name_text"));
        name.setText(bank.bankName);
        int iconId = CertUtils.getBankIconId(activity.mContext, bank.bankCode);
        if (iconId != 0) {
            icon.setImageResource(iconId);
        } else {
            // Clearing is needed because a recycled row may still show the previous bank's icon.
            icon.setImageDrawable(null);
        }
        return view;
    }
}
