/*
 * Asks the server's common/version endpoint for the newest Android release and offers it in a
 * dialog when it is newer than the installed version. request builds a GET with os=android and
 * gives RequestManager two main-thread handlers: one passes the reply text to onResult, the other
 * handles failure. The update is offered only when version_code is above the value AppPreferences
 * holds and the reply carries a download URL; the dialog's confirm button opens that URL with
 * ACTION_VIEW. The manual flag is true only from checkUpdate and decides whether the "up to date"
 * and failure cases produce a toast.
 */
package com.galrono.firstp2p.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.RequestVo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 版本更新检查：接口 common/version 返回 {"version_code":n,"version_name":"","url":"","desc":""}；
 * 比当前版本新时提示下载。check 用于启动时（没有更新不提示），checkUpdate 用于“检查新版本”。
 */
public class UpdateChecker {

    /**
     * Silent path: no loading indicator, and manual=false suppresses every toast, so the user sees
     * something only when there is an update.
     */
    public void check(Activity activity) {
        request(activity, false);
    }

    public void checkUpdate(Activity activity) {
        // Both handlers built in request call dismissLoading, so this indicator closes on success
        // and on error alike.
        ActivityUtils.showLoading(activity, null);
        request(activity, true);
    }

    private void request(final Activity activity, final boolean manual) {
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("common/version");
        vo.type = "get";
        vo.context = activity;
        vo.obj = Object.class;
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("os", "android");
        // Both handlers are bound to the main looper, so the dialog, toast and loading calls run
        // on the UI thread whatever thread delivers the message. A null msg.obj becomes an empty
        // string, which then fails JSON parsing in onResult.
        Handler result = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ActivityUtils.dismissLoading();
                onResult(activity, msg.obj == null ? "" : msg.obj.toString(), manual);
            }
        };
        Handler error = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ActivityUtils.dismissLoading();
                // A toast appears only on the manual path and only while the activity is not
                // finishing; with no error text in msg.obj it shows "检查失败".
                if (manual && !activity.isFinishing()) {
                    Toast.makeText(activity, msg.obj == null ? "检查失败" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        RequestManager.request(vo, result, error);
    }

    void onResult(final Activity activity, String json, boolean manual) {
        // The reply can arrive after the user has left the screen; a finishing activity gets
        // neither a toast nor the dialog.
        if (activity.isFinishing()) {
            return;
        }
        int latest = 0;
        String name = "";
        String url = "";
        String desc = "";
        try {
            JSONObject obj = new JSONObject(json);
            // optInt and optString give 0 and "" for missing keys, so a reply without version_code
            // always counts as not newer.
            latest = obj.optInt("version_code");
            name = obj.optString("version_name");
            url = obj.optString("url");
            desc = obj.optString("desc");
        } catch (Exception e) {
            e.printStackTrace();
            if (manual) {
                Toast.makeText(activity, "检查失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        int current = AppPreferences.getInstance(activity).getCurrentVersionCode();
        // Example: with an installed code of 12, a latest of 13 and an empty url, this still
        // reports "up to date"; 13 with a url reaches the dialog; 12 or lower never prompts.
        if (latest <= current || url.length() == 0) {
            if (manual) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The final copy lets the anonymous click listener capture the URL.
        final String downloadUrl = url;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + name)
                .setMessage(desc)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                }).show();
    }
}
