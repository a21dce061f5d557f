/*
 * Builds the notification shown for incoming push messages and handles custom pass-through
 * messages. Messages with builder_id 1 get a custom RemoteViews layout filled with the message
 * title, text and icons. That notification is posted on the application's own channel, which is
 * first created on Android O and later. Any other builder_id falls back to the base class's
 * default notification. Custom messages are wrapped in a TrackClickTask posted to the main looper.
 */
package com.ixtefen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.LogUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class NotificationMessageHandler extends UmengMessageHandler
{
	final IxteFenApplication application;
	
	NotificationMessageHandler(IxteFenApplication application)
	{
		super();
		this.application = application;
	}
	
	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg)
	{
		// A Handler bound to the application's main looper runs TrackClickTask on the main thread.
		new Handler(application.getMainLooper()).post(new TrackClickTask(this, msg));
	}

	@Override
	public Notification getNotification(Context context, UMessage msg)
	{
		LogUtil.log("2222");
		switch(msg.builder_id)
		{
			case 1:
				
				RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),R.layout.notification_view);
				myNotificationView.setTextViewText(R.id.notification_title, msg.title);//	通知标题
				myNotificationView.setTextViewText(R.id.notification_text, msg.text);//	通知内容
				myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));//	通知用到的大图标
				myNotificationView.setImageViewResource(R.id.notification_small_icon,getSmallIconId(context, msg));//	通知用到的小图标

				NotificationManager mgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Creating a channel whose id already exists does not add a second one, so
					// repeating this for every message leaves a single channel.
					mgr.createNotificationChannel(new NotificationChannel(application.notificationChannelId, application.notificationChannelName, NotificationManager.IMPORTANCE_HIGH));
				}

				// The builder uses the same channel id created above; the content title is the app
				// name, while the custom view shows the message's own title.
				Notification notification = new NotificationCompat.Builder(context,application.notificationChannelId)
						.setContentTitle(context.getString(R.string.app_name))
						.setContent(myNotificationView)
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(context.getApplicationInfo().icon)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL)
						.build();
				notification.contentView = myNotificationView;

				return notification;

			default:

				return super.getNotification(context, msg);
		}
	}
}
