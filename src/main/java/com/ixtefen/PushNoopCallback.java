/*
 * UTrack callback owned by a RemoveAliasTask. It discards every result, so alias-removal outcomes
 * are neither logged nor checked.
 */
package com.ixtefen;

import com.umeng.message.UTrack;

class PushNoopCallback implements UTrack.ICallBack {
	final IxteFenApplication.RemoveAliasTask	ownerTask;

	PushNoopCallback(IxteFenApplication.RemoveAliasTask ownerTask) {
		this.ownerTask = ownerTask;
	}

	@Override
	public void onMessage(boolean success, String message) {
	}

}
