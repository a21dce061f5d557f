/*
 * Click handler for one outlets row that branches on the row's name text. The manual-entry row
 * opens the dialog, the no-result row does nothing, and a real branch is marked selected and
 * returned to the caller.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrono.firstp2p.vo.BranchBanksVo;

/**
 * 选中网点：“手工填写”打开填写框（请求码 110）；“搜索无结果”不处理；
 * 其余以结果码 1005 返回网点名称（key_branchbankname）和地址。
 */
public class OutletsItemClickListener implements View.OnClickListener {

    private final SearchBankOutletsActivity.OutletsAdapter adapter;
    private final BranchBanksVo branch;
    private final int position;

    public OutletsItemClickListener(SearchBankOutletsActivity.OutletsAdapter adapter, BranchBanksVo branch,
                                    int position) {
        this.adapter = adapter;
        this.branch = branch;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) v.getContext();
        // A null name is read as empty, so it falls through to the normal branch.
        String name = branch.getName() == null ? "" : branch.getName();
        // The manual row is matched by suffix, while the no-result row below needs exact text.
        if (name.endsWith("找不到网点，手工填写")) {
            activity.startActivityForResult(new Intent(activity, BanksOutLetsDialogActivity.class), 110);
            return;
        }
        if (name.equals("搜索无结果")) {
            return;
        }
        SearchBankOutletsActivity.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // As with cities, the starting intent is reused, so its incoming extras go back with the
        // branch.
        Intent data = activity.getIntent();
        data.putExtra("key_branchbankname", name);
        data.putExtra("address", branch.getAddress());
        activity.setResult(1005, data);
        activity.finish();
    }
}
