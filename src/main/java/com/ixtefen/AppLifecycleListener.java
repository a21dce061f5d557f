/*
 * Tracks how many activities are currently started by incrementing and decrementing a counter on
 * the application object, and uses that count for a gesture-lock check and a background notice. On
 * each start, when the gesture lock is on and GestureUtils says verification is needed, it opens a
 * verification screen. On each stop it shows a toast once the count reaches zero, then schedules a
 * ForegroundCheckTask on the application's handler 200 ms later.
 */
package com.ixtefen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.GestureVerifyActivity;
import com.ixtefen.view.activity.LoginActivity;

class AppLifecycleListener implements Application.ActivityLifecycleCallbacks
{
	final IxteFenApplication owner;
	
	AppLifecycleListener(IxteFenApplication owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// This counts before the gesture-lock early return, so starts and stops stay paired even
		// while the lock is off.
		owner.activityCount ++;
		int activityc = owner.activityCount;
		if (!owner.gestureLockEnabled)
		{
			return;
		}
		//手势密码全局验证
		if (GestureUtils.needGestureVerify(IxteFenApplication.appContext,activity))
		{
			// A stored gesture count above zero leads to gesture verification. Zero, or no stored
			// value (the default is 0), sends the user to the login screen instead.
			if ((int) PreferenceUtil.get(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_GESTURE_COUNT, 0) > 0){
				GestureVerifyActivity.LaunchSelf(IxteFenApplication.appContext);
			}else {
				LoginActivity.LaunchSelfWithClose(activity);
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		owner.activityCount --;
		if(owner.activityCount == 0 ){
			Toast.makeText (IxteFenApplication.appContext,IxteFenApplication.appContext.getResources ().getString (R.string.app_name) + "已进入后台",Toast.LENGTH_SHORT).show ();
		}
		owner.handler.postDelayed(new ForegroundCheckTask(this), 200);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
	Bundle outState)
	{
		
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		
	}

}
