// Stand-in for the umeng push SDK's enable/disable callback (an outside push service no Maven
// registry serves).
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
