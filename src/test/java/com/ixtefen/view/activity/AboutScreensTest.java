/*
 * Checks the about page, the first-start privacy notice and the feedback form by driving the app
 * screen by screen. Each screen is taken, in the order it opens, from AppDriver.openNext. The
 * private settings() helper starts MainActivity, logs in and follows the Wealth tab's settings
 * icon. Two tests start from the screen it returns. The notice test instead starts LaunchActivity
 * on its own.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.briletro.cqlp2p.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixtefen.AppDriver;
import com.ixtefen.StandinWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings' about and feedback screens, the policy notice of the first start, and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = StandinWebView.class)
public class AboutScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the server is up before any screen that loads data is opened.
        AppDriver.startServer();
    }

    private static Activity settings() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.logIn(main);
        main.findViewById(R.id.tab_2).performClick();
        // The settings icon is looked up only after the tab switch has built it. The wait's result
        // is not checked, so if the icon never appears, the click below throws.
        AppDriver.waitFor(() -> main.findViewById(R.id.im_wealth_user_setting) != null);
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        // Returns the settings screen that the icon's tap opened.
        return AppDriver.openNext();
    }

    @Test
    public void aboutUsPageOpensTheLicencePdfFromTheStandIn() throws Exception {
        settings().findViewById(R.id.about).performClick();
        Activity about = AppDriver.openNext();
        about.findViewById(R.id.about_us).performClick();
        Activity page = AppDriver.openNext();
        assertTrue(AppDriver.shows(page, "关于我们"));
        // The licence link is part of the page's web content, so it is tapped through
        // WebScreenTest's web helper instead of with a view click.
        WebScreenTest.web(page).tapLink("营业执照");

        Activity pdf = AppDriver.openNext();
        // The message joins the opened screen and the last toast, so a failure shows what opened
        // instead or which error was shown.
        assertTrue(String.valueOf(pdf) + AppDriver.lastToast(), pdf instanceof PdfViewActivity);
        // The viewer gets the file's path as an extra. Reading that file as ASCII checks that a
        // real PDF was saved: it must begin with the PDF header and contain the text-show operator
        // for the licence line.
        String file = new String(Files.readAllBytes(Paths.get(pdf.getIntent().getStringExtra("filePath"))),
                StandardCharsets.US_ASCII);
        assertTrue(file, file.startsWith("%PDF") && file.contains("(License 1) Tj"));
        // The viewer's own page count shows the file was parsed, not only saved.
        assertEquals(1, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void policyPageOpensFromTheFirstStartNoticeAndItsBackReturnsThere() throws Exception {
        // LaunchActivity is built and set up directly. The screen it opens has an action button
        // that leads to the policy notice.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        AppDriver.openNext().findViewById(R.id.btn_action).performClick();
        Activity policy = AppDriver.openNext();
        // The policy link is a ClickableSpan inside the notice text, not a view. The first span
        // over the whole text is clicked, which relies on the policy link being the first one.
        TextView content = (TextView) policy.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity page = AppDriver.openNext();
        assertTrue(AppDriver.shows(page, "隐私政策"));
        // Back closes only the policy page. The notice beneath it stays open and unfinished.
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
        assertFalse(policy.isFinishing());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        settings().findViewById(R.id.feedback).performClick();
        Activity feedback = AppDriver.openNext();
        EditText text = (EditText) feedback.findViewById(R.id.et_feedback);
        // Text of only spaces counts as empty, so the submit button stays disabled.
        text.setText("   ");
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        text.setText("提现到账能再快些吗");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The sent text is read back from FeedbackAPI's extra app info under the content key.
        // After a successful send, the input field is emptied.
        assertEquals("提现到账能再快些吗", FeedbackAPI.getAppExtInfo().getString("content"));
        assertEquals("", text.getText().toString());
    }
}
