package com.ixtefen;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric has no web engine: this WebView fetches each page the app loads (GET, or the POST
 * of a form) from the stand-in, and tells the app's clients what a WebView tells them (page
 * started, its title, page finished), on the main looper. A tapped link goes to the app's
 * WebViewClient first, as a WebView's does; a page's form is posted, as a WebView posts it (not through
 * the client), and back loads the page before again. Scripts the app runs ("javascript:...") are kept.
 */
@Implements(WebView.class)
public class StandinWebView extends ShadowWebView {

    @RealObject
    private WebView real;
    public String url;
    public String html = "";
    public String title;
    public String posted;
    public final List<String> scripts = new ArrayList<String>();
    private final List<String[]> pages = new ArrayList<String[]>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url.startsWith("javascript:")) {
            scripts.add(url.substring("javascript:".length()).trim());
        } else {
            load(url, null);
        }
    }

    @Implementation
    protected void postUrl(String url, byte[] data) {
        pushEntryToHistory(url);
        load(url, data);
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected String getUrl() {
        return url;
    }

    /** Back goes to the page before, loaded again as it was (a form posted again). */
    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        if (pages.size() > 1) {
            pages.remove(pages.size() - 1);
            String[] last = pages.remove(pages.size() - 1);
            load(last[0], last[1] == null ? null : last[1].getBytes(StandardCharsets.UTF_8));
        }
    }

    private void load(final String address, byte[] post) {
        pages.add(new String[]{address, post == null ? null : new String(post, StandardCharsets.UTF_8)});
        try {
            // as a browser does, tabs and line breaks are dropped from the address
            HttpURLConnection c = (HttpURLConnection) new URL(address.replaceAll("[\\t\\r\\n]", "")
                    .replace(" ", "%20")).openConnection();
            if (post != null) {
                posted = new String(post, StandardCharsets.UTF_8);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(post);
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            html = "";
        }
        Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(html);
        title = m.find() ? m.group(1) : "";
        url = address;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getWebViewClient().onPageStarted(real, address, null);
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onReceivedTitle(real, title);
                }
                getWebViewClient().onPageFinished(real, address);
            }
        });
    }

    /** The user types the values given (name=value) into the page's form and taps its button: the form is posted. */
    public void submit(String button, String... typed) throws IOException {
        Matcher f = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">(.*?)<button>" + Pattern.quote(button)
                + "</button></form>").matcher(html);
        if (!f.find()) {
            throw new AssertionError("no form with \"" + button + "\" in " + html);
        }
        StringBuilder form = new StringBuilder();
        Matcher in = Pattern.compile("<input (?:type=\"hidden\" )?name=\"([^\"]*)\"(?: value=\"([^\"]*)\")?>").matcher(f.group(2));
        while (in.find()) {
            String value = in.group(2) == null ? "" : in.group(2);
            for (String t : typed) {
                value = t.startsWith(in.group(1) + "=") ? t.substring(in.group(1).length() + 1) : value;
            }
            form.append(form.length() == 0 ? "" : "&").append(in.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        real.postUrl(absolute(f.group(1)), form.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String absolute(String href) {
        return href.startsWith("/") ? url.substring(0, url.indexOf('/', "https://".length())) + href : href;
    }

    /** The user taps the link whose text is given: the app's client may take it, else the page loads it. */
    public void tapLink(String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>" + Pattern.quote(text) + "</a>").matcher(html);
        if (!m.find()) {
            throw new AssertionError("no link \"" + text + "\" in " + html);
        }
        String href = absolute(m.group(1).replace("&amp;", "&"));
        if (!getWebViewClient().shouldOverrideUrlLoading(real, href)) {
            real.loadUrl(href);
        }
    }
}
