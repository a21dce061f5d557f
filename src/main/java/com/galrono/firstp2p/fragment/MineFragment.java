package com.galrono.firstp2p.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseFragment;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.activity.ChargeRecordsActivity;
import com.galrono.firstp2p.activity.MoneyLogActivity;
import com.galrono.firstp2p.activity.MoreActivity;
import com.galrono.firstp2p.activity.NewLoadPlanActivity;
import com.galrono.firstp2p.activity.RechargeActivity;
import com.galrono.firstp2p.activity.WithdrawalsActivity;
import com.galrono.firstp2p.activity.YieldActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RequestVo;

/**
 * 首页“我的”标签：账户名和可用余额，及充值、提现、资金记录、回款计划、收益、设置入口。
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final String[] ENTRY_NAMES = { "充值", "提现", "资金记录", "充值记录", "回款计划", "我的收益", "更多" };
    private static final Class<?>[] ENTRY_CLASSES = { RechargeActivity.class, WithdrawalsActivity.class,
            MoneyLogActivity.class, ChargeRecordsActivity.class, NewLoadPlanActivity.class, YieldActivity.class,
            MoreActivity.class };

    private TextView nameText;
    private TextView moneyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 30, 30, 30);
        nameText = new TextView(context);
        nameText.setTextSize(18);
        moneyText = new TextView(context);
        moneyText.setPadding(0, 10, 0, 30);
        root.addView(nameText);
        root.addView(moneyText);
        for (int i = 0; i < ENTRY_NAMES.length; i++) {
            Button b = new Button(context);
            b.setText(ENTRY_NAMES[i]);
            b.setTag(Integer.valueOf(i));
            b.setOnClickListener(this);
            root.addView(b);
        }
        scroll.addView(root);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows the account as kept, and reloads it (user/info) for a logged-in user. */
    @Override
    public void refresh() {
        show();
        if (isLogin() && nameText != null) {
            RequestVo vo = new RequestVo();
            vo.setRequestUrl("user/info");
            vo.type = "post";
            vo.context = getActivity();
            vo.obj = LoginVo.class;
            RequestManager.request(vo, new RequestManager.RequestListener(getActivity()) {
                @Override
                public void onRequestFinished(Object result) {
                    if (result instanceof LoginVo && getActivity() != null) {
                        ((LoginVo) result).save(getActivity());
                        show();
                    }
                }
            }, getBaseActivity().getHandler());
        }
    }

    private void show() {
        if (getActivity() == null || nameText == null) {
            return;
        }
        MobileApplication app = (MobileApplication) getActivity().getApplication();
        nameText.setText(app.getUserName());
        String money = app.getMoney();
        moneyText.setText("可用余额(元) " + (money == null || money.length() == 0 ? "0.00" : money));
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        startActivity(new Intent(getActivity(), ENTRY_CLASSES[index]));
    }
}
