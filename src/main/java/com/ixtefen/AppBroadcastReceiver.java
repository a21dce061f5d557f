/*
 * Handles screen and session broadcasts for the shared IxteFenApplication passed in at
 * construction. Screen-off is passed to GestureUtils, and screen-on is only logged. A login
 * broadcast copies the token, user and account from the serialized loginBean extra into the
 * application, then refreshes fragments through getInstance(). Clear-token sets the token to null.
 * Logout clears the activity stack and then starts MainActivity in a new task.
 */
package com.ixtefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.bean.LoginBean;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.MainActivity;

class AppBroadcastReceiver extends BroadcastReceiver {

	final IxteFenApplication	application;

	AppBroadcastReceiver(IxteFenApplication application) {
		super();
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			LogUtil.log("broadcastReceiver", "      ACTION_SCREEN_ON");
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			LogUtil.log("broadcastReceiver", "      ACTION_SCREEN_OFF");
			GestureUtils.onScreenOff(context);
		}
		else if (action.equals("BroadCast_Action_Login")) {// 登录成功后的广播，更新Token等数据并刷新界面
			LoginBean loginBean = (LoginBean) intent.getSerializableExtra("loginBean");
			LogUtil.log("broadcastReceiver", "      BroadCast_Action_Login");
			// Even when the loginBean extra is missing, fragments are still refreshed, and the
			// previous token, user and account stay in place.
			if (loginBean != null) {
				application.token = loginBean.token;
				application.setUser(loginBean.user);
				application.setAccount(loginBean.account);
			}
			IxteFenApplication.getInstance().refreshFragments();
		}
		// 登出后清除Token
		else if (action.equals("BroadCast_Action_Clear_Token")) {
			application.token = null;
		}// 登出回到首页
		else if (action.equals("BroadCast_Action_Logout")) {
			LogUtil.log("broadcastReceiver", "      BroadCast_Action_LogOut");
			ActivityStack.clear();
			MainActivity.LaunchSelfWithNewTask(context);
		}
	}

}
