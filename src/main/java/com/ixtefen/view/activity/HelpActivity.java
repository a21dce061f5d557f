/*
 * Hosts a system permission dialog: it requests the permissions named in its intent and passes the
 * user's answer to the PermissionHelper singleton.
 */
package com.ixtefen.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ixtefen.util.permission.PermissionHelper;

public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a restored instance does not request the same permissions
        // again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    @TargetApi(23)
    private void handleIntent(Intent intent) {
        //调用系统权限请求框

        ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions"),
                intent.getIntExtra("requestCode", 42));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //请求回调，通知给PermissionHelper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Finishes right after forwarding, so the activity lives only as long as the dialog.
        PermissionHelper.getInstance().handleResult(requestCode, permissions, grantResults);
        finish();
    }
}
