package com.ixtefen.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.vo.LoginVo;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/** The wallet part, as the wallet tab of the other version's TabMainActivity, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class WalletTabTest {

    private TabMainActivity tab;

    /** A user who signed in before (as LoginActivity saves the answer) and passed the identity check. */
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        LoginVo user = new LoginVo();
        user.setToken("session-1001");
        user.setUid("1001");
        user.setMobile("13800138000");
        user.setIdcard_passed(1);
        user.save(RuntimeEnvironment.getApplication());
    }

    /** Starts TabMainActivity as the start does, taps the wallet tab and waits for the wallet home. */
    private Activity openWallet() throws Exception {
        tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        AppDriver.runFor(200);
        tab.findViewById(R.id.tab_1).performClick();
        assertTrue(AppDriver.visibleTexts(tab).toString(), shows(tab, "精选服务"));
        return tab;
    }

    private static boolean shows(Activity activity, String text) throws InterruptedException {
        return AppDriver.waitFor(() -> AppDriver.visibleTexts(activity).stream().anyMatch(t -> t.contains(text)));
    }

    private static View byName(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void walletTabShowsTheHomeFromTheWalletServer() throws Exception {
        Activity home = openWallet();
        List<String> texts = AppDriver.visibleTexts(home);
        for (String section : new String[]{"交易记录", "今日优选", "精选服务", "电影票", "彩票", "好店推荐", "手机充值礼包"}) {
            assertTrue(section + " in " + texts, texts.contains(section));
        }
        // the trade record entry has news: its red point shows
        assertEquals(View.VISIBLE, byName(home, "left_redpoint").getVisibility());
        // the gate was asked in the wallet's encrypted form, for this user
        String requests = StandinServer.call("requests", Map.of());
        assertTrue(requests, requests.contains("/mobilepay-wallet/api/walletGate (encrypted) {ver=1.0, merchantId=com.briletro.cqlp2p, userId=1001"));
    }

    @Test
    public void offlineTheWalletHomeComesFromItsCache() throws Exception {
        openWallet();
        tab.finish();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        openWallet();
        assertTrue(AppDriver.visibleTexts(tab).contains("好店推荐"));
    }
}
