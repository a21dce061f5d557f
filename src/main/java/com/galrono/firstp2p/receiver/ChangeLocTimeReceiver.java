/*
 * Resets the stored backgroundtime value in the config store to 0 whenever this receiver gets any
 * broadcast.
 */
package com.galrono.firstp2p.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.common.CodecUtils;

public class ChangeLocTimeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		CodecUtils.saveLong(context, "config", "backgroundtime", 0L);
	}

}
