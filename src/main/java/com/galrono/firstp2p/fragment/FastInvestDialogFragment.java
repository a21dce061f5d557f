package com.galrono.firstp2p.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.HashMap;

/**
 * 快速投资框：参数 money_loan（可投余额）、min（起投金额）、position（标的 id）。
 * 输入金额须不少于起投金额且不超过可投余额，确定后提交 deal/bid。
 */
public class FastInvestDialogFragment extends DialogFragment {

    private RootActivity activity;

    public void showDialog(FragmentManager manager, String tag, RootActivity activity) {
        this.activity = activity;
        if (!activity.isSaveInstanceState()) {
            show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String moneyLoan = args.getString("money_loan");
        final String min = args.getString("min");
        final String position = args.getString("position");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("起投金额 " + (min == null ? "0" : min) + " 元");
        return new AlertDialog.Builder(getActivity())
                .setTitle("快速投资")
                .setMessage("可投金额 " + (moneyLoan == null ? "0" : moneyLoan) + " 元")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("投资", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit(input.getText().toString(), moneyLoan, min, position);
                    }
                }).create();
    }

    void submit(String money, String moneyLoan, String min, String position) {
        final RootActivity a = activity != null ? activity
                : (getActivity() instanceof RootActivity ? (RootActivity) getActivity() : null);
        if (a == null) {
            return;
        }
        double amount = CodecUtils.toDouble(money);
        if (amount <= 0 || amount < CodecUtils.toDouble(min)) {
            Toast.makeText(a, "投资金额不能少于起投金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (moneyLoan != null && amount > CodecUtils.toDouble(moneyLoan)) {
            Toast.makeText(a, "投资金额不能超过可投金额", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("deal/bid");
        vo.type = "post";
        vo.context = a;
        vo.obj = Object.class;
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("id", position);
        vo.requestDataMap.put("money", money);
        vo.requestDataMap.put("source_type", "4");
        RequestManager.request(vo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(a, "投资成功", Toast.LENGTH_SHORT).show();
            }
        }, a instanceof BaseActivity ? ((BaseActivity) a).getHandler() : null);
    }
}
