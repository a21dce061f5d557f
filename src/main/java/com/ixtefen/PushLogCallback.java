/*
 * UTrack callback owned by a SetAliasTask. It logs each result message, with "add" appended, under
 * the owner application's log tag and ignores the success flag.
 */
package com.ixtefen;

import com.ixtefen.util.LogUtil;
import com.umeng.message.UTrack;

class PushLogCallback implements UTrack.ICallBack {
	final IxteFenApplication.SetAliasTask	ownerTask;

	PushLogCallback(IxteFenApplication.SetAliasTask ownerTask) {
		this.ownerTask = ownerTask;
	}

	@Override
    public void onMessage(boolean success, String message) {
		LogUtil.log(ownerTask.application.logTag, message + "add");
    }

}
