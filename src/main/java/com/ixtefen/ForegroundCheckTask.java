/*
 * Runnable posted 200 ms after an activity stops; if GestureUtils reports the app is no longer in
 * the foreground, it calls the background handler.
 */
package com.ixtefen;

import com.ixtefen.util.GestureUtils;

class ForegroundCheckTask implements Runnable
{
	final AppLifecycleListener owner;
	
	ForegroundCheckTask(AppLifecycleListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!GestureUtils.isAppOnForeground(IxteFenApplication.appContext))
				GestureUtils.onAppBackground(IxteFenApplication.appContext);
	}
}
