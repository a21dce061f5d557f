// Stand-in for the umeng push SDK's registration callback (an outside push service no Maven
// registry serves).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
