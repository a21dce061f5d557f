package com.briletro.cqlp2p.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtefen.bean.ShareBean;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * Shares what a screen filled in a ShareBean (title, text, page) to WeChat (a chat or Moments)
 * through the WeChat SDK, or to QQ through QQ's own share screen. When the app is not installed
 * the user is told so and nothing is sent. The result of a QQ share comes back through
 * onActivityResult of the screen that started it.
 */
public class WxApiHandler {

    /** The app's id with WeChat. */
    public static final String WX_APP_ID = "wx7a1c5e3b9d2f4c60";

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Request code of a share handed to QQ. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private static WeakReference<Activity> pendingQqShare;

    public static void shareToWechat(Activity activity, ShareBean bean) {
        shareToWx(activity, bean, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWxCircle(Activity activity, ShareBean bean) {
        shareToWx(activity, bean, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareToWx(Activity activity, ShareBean bean, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject page = new WXWebpageObject(bean.invite_share_url);
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = bean.invite_share_title;
        message.description = bean.invite_share_msg;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the title, text and page to QQ's share screen.
     */
    public static void shareToQQ(Activity activity, ShareBean bean) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(bean.invite_share_title)) {
            text.append(bean.invite_share_title).append('\n');
        }
        if (!TextUtils.isEmpty(bean.invite_share_msg)) {
            text.append(bean.invite_share_msg).append('\n');
        }
        text.append(bean.invite_share_url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.invite_share_title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(QQ_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        pendingQqShare = new WeakReference<Activity>(activity);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * The result of a share started here: the user is told whether it went out. Other results are
     * not for this handler and are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_QQ_SHARE || pendingQqShare == null) {
            return;
        }
        Activity activity = pendingQqShare.get();
        pendingQqShare = null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, resultCode == Activity.RESULT_OK ? "分享成功" : "分享已取消",
                Toast.LENGTH_SHORT).show();
    }
}
