/*
 * Watches for content changes and, on each notification, reads the newest SMS in the inbox; when
 * its body contains "验证码" and a six-digit code is found by CertUtils.extractVerifyCode, the code
 * is posted to the handler as a message with what 0 and the code as obj. The same handler delivers
 * the observer callbacks and receives the result.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 验证码短信读取工具
 */
public class SmsCodeObserver extends ContentObserver {
    protected Handler handler;
    protected Context context;

    public SmsCodeObserver(Handler handler, Context context) {
        super(handler);
        this.handler = handler;
        // Keeping the application context avoids holding on to an Activity passed in by the
        // caller.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (context == null || handler == null) {
            return;
        }

        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = new String[]{"_id", "body"};
        Cursor cursor = null;

        try {
            // Sorting by date descending makes the first row the most recent message.
            cursor = context.getContentResolver().query(uri, projection, null, null, "date desc");
            if (cursor != null) {
                // Only the newest message is examined; older ones are ignored even if they hold a
                // code.
                if (cursor.moveToNext()) {
                    String smsBody = cursor.getString(cursor.getColumnIndex("body"));
                    if (!TextUtils.isEmpty(smsBody) && smsBody.contains("验证码")) {
                        String verifyCode = CertUtils.extractVerifyCode(smsBody);
                        if (!TextUtils.isEmpty(verifyCode)) {
                            handler.obtainMessage(0, verifyCode).sendToTarget();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed even when the query or parsing throws, and errors while closing
            // are swallowed.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
