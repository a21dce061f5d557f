/*
 * Clickable span for dialog text. A click either opens the dialer with the phone number through
 * ACTION_DIAL, or opens WebAppActivity with the title and url as extras. Both intents start from
 * the dialog's mContext.
 */
package com.melnetec.plugin.certification.views;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melnetec.plugin.certification.activity.WebAppActivity;

class DialogLinkSpan extends ClickableSpan
{
	final boolean isPhoneCall;
	final String phoneNumber;
	final String title;
	final String url;
	final UcfDialog dialog;
	
	DialogLinkSpan(UcfDialog dialog, boolean isPhoneCall, String phoneNumber, String title, String url)
	{
		super();
		this.dialog = dialog;
		this.isPhoneCall = isPhoneCall;
		this.phoneNumber = phoneNumber;
		this.title = title;
		this.url = url;
	}
	
	@Override
	public void onClick(View view)
	{
		// 打电话
		if (isPhoneCall)
		{
			// ACTION_DIAL only fills in the number and the user still places the call, so no call
			// permission is needed.
			Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            dialog.mContext.startActivity(it);
		}
		// 直接跳转到网页
		else
		{
			Intent intent = new Intent(dialog.mContext, WebAppActivity.class);
			intent.putExtra("title", title);
    		intent.putExtra("url", url);
    		dialog.mContext.startActivity(intent);
		}
	}
}
