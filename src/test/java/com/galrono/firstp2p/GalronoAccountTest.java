package com.galrono.firstp2p;

import static com.galrono.firstp2p.GalronoFlowTest.shows;
import static com.galrono.firstp2p.GalronoFlowTest.tap;
import static com.galrono.firstp2p.GalronoMineTest.openFromMine;
import static com.galrono.firstp2p.GalronoMineTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.activity.AuthenticationActivity;
import com.galrono.firstp2p.activity.AuthenticationFinishActivity;
import com.ixtefen.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.server.StandinServer;

/** The other version's account: real name, pay settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class, qualifiers = "w360dp-h640dp")
public class GalronoAccountTest {

    @Before
    public void setUp() throws Exception {
        new GalronoFlowTest().setUp();
    }

    @Test
    public void realNameIsCheckedThenShown() throws Exception {
        StandinServer.call("user", Map.of("phone", "13900000001", "password", "secret1", "balance", "0"));
        Activity more = openFromMine("13900000001", "secret1", "更多");
        tapText(more, "实名认证");
        AuthenticationActivity auth = (AuthenticationActivity) AppDriver.openNext();
        ((EditText) auth.findViewById(R.id.authentication_person_name)).setText("李四");
        ((EditText) auth.findViewById(R.id.authentication_person_id)).setText("110101199001011235");
        tap(auth, R.id.authentication_layout);
        assertTrue(AppDriver.waitFor(() -> "身份证号码不正确".equals(AppDriver.lastToast())));
        ((EditText) auth.findViewById(R.id.authentication_person_id)).setText("110101199001011237");
        tap(auth, R.id.authentication_layout);
        Activity done = AppDriver.openNext();
        assertTrue(done instanceof AuthenticationFinishActivity);
        assertTrue(shows(done, "李四"));
        assertEquals("李四", StandinServer.store().user("13900000001").realname);
    }
}
