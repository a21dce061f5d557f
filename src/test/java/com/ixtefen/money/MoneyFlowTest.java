package com.ixtefen.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.ixtefen.AppDriver;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.LaunchActivity;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.WithDrawCashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;

/** The money jobs of the Wealth tab — withdraw, recharge, fund records — on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoneyFlowTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
    }

    /** Starts the app, logs the demo user in from the Wealth tab and shows the tab. */
    static MainActivity wealthTab() throws Exception {
        PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_FIRST_START, false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity main = (MainActivity) AppDriver.openNext();
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.tv_wealth_user_login) != null));
        main.findViewById(R.id.tv_wealth_user_login).performClick();
        Activity login = AppDriver.openNext();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppDriver.waitFor(() -> IxteFenApplication.getInstance().hasToken()));
        main.findViewById(R.id.tab_2).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(main).contains("王小明")));
        return main;
    }

    static String balance() throws Exception {
        return StandinServer.call("state", Map.of("phone", "13800138000")).replaceAll("^.*?\"balance\":\"([0-9.]+)\".*", "$1");
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        MainActivity main = wealthTab();
        main.findViewById(R.id.btn_wealth_down_withdraw).performClick();
        Activity cash = AppDriver.openNext();
        assertTrue(cash instanceof WithDrawCashActivity);
        assertTrue(AppDriver.visibleTexts(cash).toString(), AppDriver.visibleTexts(cash).contains("招商银行(尾号5678)"));
        ((EditText) cash.findViewById(R.id.et_recharge_money)).setText("100");
        cash.findViewById(R.id.btn_next).performClick();
        assertTrue(AppDriver.waitFor(cash::isFinishing));
        assertEquals("提现申请已提交，手续费0.00元，预计1-2个工作日到账", AppDriver.lastToast());
        assertEquals("912.35", balance());
    }
}
