/*
 * Runnable posted to the main looper for a custom push message; through the SDK's UTrack and the
 * application context, it reports that message as clicked.
 */
package com.ixtefen;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackClickTask implements Runnable
{
	final NotificationMessageHandler owner;
	final UMessage message;

	TrackClickTask(NotificationMessageHandler owner, UMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run()
	{
		UTrack.getInstance(owner.application.getApplicationContext()).trackMsgClick(message);
	}

}
