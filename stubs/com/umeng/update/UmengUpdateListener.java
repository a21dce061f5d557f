// Stand-in for the umeng update SDK's listener (an outside update service no Maven registry
// serves).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, Object updateInfo);
}
