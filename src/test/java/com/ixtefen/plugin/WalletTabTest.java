package com.ixtefen.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.vo.LoginVo;
import com.ixtefen.AppDriver;
import com.ixtefen.plugin.views.PullXListView;

import com.zbar.lib.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.List;
import java.util.Map;

import standin.server.StandinServer;

/** The wallet part, as the wallet tab of the other version's TabMainActivity, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class WalletTabTest {

    private static final String WALLET = "https://m.walletgate.example/mobilepay-wallet";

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

    /** Taps the entry of that name in the title bar's "more" menu. */
    private Activity openFromMenu(String name) throws Exception {
        byName(tab, "right_more").performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(tab.getResources().getIdentifier("qb_menu_listview", "id", tab.getPackageName()));
        AppDriver.runFor(100);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (AppDriver.findView(row, TextView.class).getText().toString().equals(name)) {
                menu.performItemClick(null, i, i);
            }
        }
        return AppDriver.openNext();
    }

    /** The page a web screen loaded, as the stand-in serves it (with a form's fields posted, when given). */
    private static String page(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String find(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(regex + " in " + html, m.find());
        return m.group(1);
    }

    /** A tap on the page's link of that id: the web view hands its address to the screen's client. */
    private static void tapLink(Activity web, String html, String id) {
        WebView view = AppDriver.findView(web.getWindow().getDecorView(), WebView.class);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, find(html, "id='" + id + "' href='([^']*)'"));
    }

    private static String lastUrl(Activity web) {
        return shadowOf(AppDriver.findView(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void cardsAreListedAddedInTheBindingPageAndUnbound() throws Exception {
        openWallet();
        Activity cards = openFromMenu("银行卡");
        assertTrue(shows(cards, "**** **** **** 6789"));
        assertTrue(AppDriver.visibleTexts(cards).contains("招商银行"));

        // no credit card yet: its "add" box opens the binding page, whose form binds one
        byName(cards, "no_credit_card_layout").performClick();
        Activity web = AppDriver.openNext();
        String form = page(lastUrl(web), null);
        String done = page(find(form, "action='([^']*)'"), "memberUserId=" + find(form, "name='memberUserId' value='([^']*)'")
                + "&cardType=2&bankName=" + URLEncoder.encode("工商银行", "UTF-8") + "&cardNo=6222020200112233");
        tapLink(web, done, "done");
        assertTrue(web.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cards);
        assertTrue(shows(cards, "**** **** **** 2233"));

        // unbinding the credit card, confirmed
        byName(cards, "credit_card").performClick();
        AppDriver.tapInDialog("确认解绑");
        assertTrue(AppDriver.waitFor(() -> byName(cards, "credit_card").getVisibility() == View.GONE
                && byName(cards, "no_credit_card_layout").getVisibility() == View.VISIBLE));
        assertTrue(AppDriver.visibleTexts(cards).contains("**** **** **** 6789"));
    }

    @Test
    public void tradeRecordsPageByTenAndOpenTheirDetails() throws Exception {
        openWallet();
        byName(tab, "left_layout").performClick();
        Activity records = AppDriver.openNext();
        PullXListView list = AppDriver.findView(records.getWindow().getDecorView(), PullXListView.class);
        // header and footer rows around the records
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + 10));
        // the entry's red point went with the tap, on the screen and at the server
        assertEquals(View.GONE, byName(tab, "left_redpoint").getVisibility());
        assertTrue(AppDriver.waitFor(() -> requests().contains("/api/clearRedDot (encrypted) {ver=1.0, memberUserId=M880001, appType=10061")));

        // "more" below the list loads the next page, until a short page ends it
        for (int expected : new int[]{20, 23}) {
            footer(list).performClick();
            assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + expected));
        }
        assertEquals(View.GONE, footer(list).getVisibility());
        // pulling the list down starts again from the first page
        AppDriver.drag(list, 50, 650);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + 10));

        // the newest trade's details
        list.performItemClick(null, 1, 1);
        Activity detail = AppDriver.openNext();
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("手机充值") && texts.contains("10.50") && texts.contains("交易成功"));
        assertEquals(View.GONE, byName(detail, "pay_btn").getVisibility());
        // an unpaid one offers to pay it, on its app's page
        list.performItemClick(null, 4, 4);
        Activity unpaid = AppDriver.openNext();
        assertTrue(AppDriver.visibleTexts(unpaid).contains("待付款"));
        byName(unpaid, "pay_btn").performClick();
        assertTrue(lastUrl(AppDriver.openNext()).endsWith("&pay=TM8800010020"));
    }

    @Test
    public void webAppPagesCallTheAppToShareScanPickContactsAndPay() throws Exception {
        openWallet();
        tapText(byName(tab, "select_service_recyclerview"), "电影票");
        Activity web = AppDriver.openNext();
        String html = page(lastUrl(web), null);

        // share: the host's share panel, with the page's link
        tapLink(web, html, "share");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("appType=20003"));

        // scan: the code held in front of the camera goes back to the page
        CameraManager.showCode("SHOP-8848");
        tapLink(web, html, "scan");
        Activity capture = AppDriver.openNext();
        SurfaceView preview = AppDriver.findView(capture.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertTrue(AppDriver.waitFor(capture::isFinishing));
        shadowOf(web).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:setcontacts(")
                && lastUrl(web).contains("\"customerNo\":\"SHOP-8848\"") && lastUrl(web).contains("\"appType\":\"20003\""));

        // contacts: the one the user picks goes to the page, its number as the page takes it
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        tapLink(web, html, "contacts");
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("javascript:setcontacts('{\"name\":\"李雷\",\"phone\":\"13912345678\"}')", lastUrl(web));

        // pay: WeChat is not installed, through switfpass or the WeChat SDK, and the order stays unpaid
        tapLink(web, html, "pay");
        assertEquals("未安装微信，支付未完成", AppDriver.lastToast());
        tapLink(web, html, "wxpay");
        assertEquals("您没有安装微信！", AppDriver.lastToast());
    }

    /** The phone's contacts: one, 李雷, with a number written the way phones keep it. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
                    phones.addRow(new Object[]{"+86 139-1234-5678", 2});
                }
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{"7", "李雷", 1});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the text below the root, as a finger on it does: its nearest view that takes taps. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view below the root that shows the text, or null. */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String requests() {
        try {
            return StandinServer.call("requests", Map.of());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's "more" row. */
    private static View footer(PullXListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    @Test
    public void theWalletServersRefusalsReachTheUser() throws Exception {
        openWallet();
        Activity cards = openFromMenu("银行卡");
        assertTrue(shows(cards, "**** **** **** 6789"));

        // the binding page refuses a short number and a second debit card; the list stays as it was
        byName(cards, "no_credit_card_layout").performClick();
        String form = page(lastUrl(AppDriver.openNext()), null);
        String action = find(form, "action='([^']*)'");
        String member = "memberUserId=" + find(form, "name='memberUserId' value='([^']*)'");
        assertTrue(page(action, member + "&cardType=2&cardNo=62220202").contains("卡号格式不正确"));
        assertTrue(page(action, member + "&cardType=1&cardNo=6222020200112233").contains("已绑定同类型的卡，请先解绑"));

        // the session ended at the server: the next list query is refused with its message
        page(WALLET + "/standin/endSession", member);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cards);
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("登录已失效，请重新进入钱包")));
        assertEquals(View.VISIBLE, byName(cards, "debit_card").getVisibility());
        assertEquals(View.VISIBLE, byName(cards, "no_credit_card_layout").getVisibility());
    }

    @Test
    public void walletTabShowsTheHomeFromTheWalletServer() throws Exception {
        Activity home = openWallet();
        List<String> texts = AppDriver.visibleTexts(home);
        for (String section : new String[]{"交易记录", "今日优选", "精选服务", "电影票", "彩票", "好店推荐", "手机充值礼包"}) {
            assertTrue(section + " in " + texts, texts.contains(section));
        }
        // the trade record entry has news: its red point shows; its icon is the server's picture
        assertEquals(View.VISIBLE, byName(home, "left_redpoint").getVisibility());
        assertTrue(AppDriver.waitFor(() -> ((ImageView) byName(home, "left_icon")).getDrawable() instanceof BitmapDrawable
                && ((ImageView) byName(home, "left_icon")).getDrawable().getIntrinsicWidth() == 48));
        // the gate was asked in the wallet's encrypted form, for this user
        String requests = StandinServer.call("requests", Map.of());
        assertTrue(requests, requests.contains("/mobilepay-wallet/api/walletGate (encrypted) {ver=1.0, merchantId=com.briletro.cqlp2p, userId=1001"));

        // pulling the home down asks the wallet server again
        int asked = requests.split("/api/walletGate").length;
        AppDriver.drag(byName(home, "scrollview"), 50, 650);
        assertTrue(AppDriver.waitFor(() -> requests().split("/api/walletGate").length > asked));
    }

    @Test
    public void homeSectionsOpenTheirPages() throws Exception {
        Activity home = openWallet();
        // the server's floating ad, once: a tap opens its page and closes it
        View ad = byName(home, "float_window_layout");
        assertEquals(View.VISIBLE, ad.getVisibility());
        ViewPager pager = (ViewPager) byName(home, "viewpager");
        AppDriver.findView(pager, ImageView.class).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(lastUrl(AppDriver.openNext()).endsWith("appType=20003"));

        // the lottery pick: a new pick, then a bet on the numbers shown, for this member
        byName(home, "tv_reselect").performClick();
        String red = ((TextView) byName(home, "lottery_red")).getText().toString().trim().replace(' ', ',');
        String blue = ((TextView) byName(home, "lottery_blue")).getText().toString();
        byName(home, "tv_betting").performClick();
        String bet = page(lastUrl(AppDriver.openNext()), null);
        assertEquals(red + ";" + blue, find(bet, "<p id='bet'>([^<]*)</p>"));

        // a shop's goods and today's pick open their pages
        tapText(byName(home, "shop_recyclerview"), "生活缴费礼包");
        assertTrue(lastUrl(AppDriver.openNext()).endsWith("appType=20002"));
        ViewPager picks = (ViewPager) byName(home, "today_viewpager");
        AppDriver.findView(picks, ImageView.class).performClick();
        assertTrue(lastUrl(AppDriver.openNext()).contains("/h5/app?appType=200"));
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
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && find(t.getView(), "网络不可用，请检查网络连接") != null));
    }
}
