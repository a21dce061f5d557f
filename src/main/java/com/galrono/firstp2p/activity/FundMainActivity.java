/*
 * Hosts a FundListFragment in the layout_content container and registers FundMainBroadcastCallback
 * for two fund-related broadcast action strings. When a new intent arrives with a
 * key_activityparam map, onNewIntent reads its transmissionData value. That value opens either the
 * appointment confirm screen or the fund detail web view. The fund id, name and status passed
 * along come from static fields of FundConstants or FundListFragment, not from the intent. Tapping
 * the back image finishes the activity.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.BaseFragment;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.constant.FundConstants;
import com.galrono.firstp2p.fragment.FundListFragment;
import com.briletro.cqlp2p.R;

import java.util.HashMap;

/**
 * 基金首页
 * 
 */
public class FundMainActivity extends BaseActivity {

    /**
     * Hidden until initData makes it visible; handleClick finishes the activity when it is tapped.
     */
    private ImageView backImg;// 左上角返回按钮
    private TextView titleText;// 标题

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private BaseFragment contentFragment;
    /**
     * Replaced on each onNewIntent that carries a key_activityparam map; it is left unchanged when
     * that extra is absent.
     */
    public HashMap<String, String> activityParams;// activity间传递的参数

    /**
     * 广播回调接口
     */
    RootActivity.BroadcastCallback receiveCallback = new FundMainBroadcastCallback(this);

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initData and initEvents look up views by id from this layout, so the content view has to
        // be set before they run.
        setContentView(R.layout.activity_fund);

        super.onCreate(savedInstanceState);

        // Must be assigned before initAll, which begins its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        
        initAll();

        addBroadcastAction("com.galrono.firstp2p.fundappointmentconfirm");
        addBroadcastAction("com.galrono.firstp2p.funddetailwebview");

        addReceiveBroadcastCallBack(receiveCallback);
    }

    /**
     * 加载基金列表
     */
    private void initAll() {
        // replace rather than add, so any fragment already in layout_content is removed and only
        // one list is shown.
        contentFragment = new FundListFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_content, contentFragment);
        // commit only schedules the transaction, so the fragment is attached on a later pass of
        // the main thread, not before this call returns.
        fragmentTransaction.commit();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        titleText = (TextView) findViewById(R.id.titleText);
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);

    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        // Relies on initData having already looked up titleText.
        titleText.setText("基金首页");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Both the bundle and the serialized value are checked before the unchecked cast to
        // HashMap.
        if (bundle != null
                && bundle.getSerializable("key_activityparam") != null) {
            activityParams = (HashMap<String, String>) bundle
                    .getSerializable("key_activityparam");
            if (activityParams != null) {
                // transmissionData picks the target screen: "FundFastInvest" opens the appointment
                // confirmation and "FundInvest" opens the detail page. Any other value opens
                // nothing.
                String str = activityParams.get("transmissionData");
                // 跳转预约确认
                if (str.equals("FundFastInvest")) {
                    Intent intent1 = new Intent(this,
                            FundAppointmentConfirmActivity.class);
                    // The id and name come from the static FundConstants fields, not from the
                    // incoming intent.
                    intent1.putExtra("FundId", FundConstants.fundId);
                    intent1.putExtra("FundName", FundConstants.fundName);
                    startActivity(intent1);
                }//跳转基金详情
                if(str.equals("FundInvest")){
                    Intent intent1 = new Intent(this,
                            FundDetailWebviewActivity.class);
                    // Id, name and status are read from static fields of FundListFragment, so they
                    // reflect whatever that class last stored there.
                    intent1.putExtra("FundId", FundListFragment.fundId);
                    intent1.putExtra("FundName", FundListFragment.fundName);
                    intent1.putExtra("FundStatus", FundListFragment.fundStatus);
                    startActivity(intent1);
                }
            }
        }
    }

}
