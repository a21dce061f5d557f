// Stand-in for the umeng social-share SDK's single-sign-on handler (an outside share service no
// Maven registry serves).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
