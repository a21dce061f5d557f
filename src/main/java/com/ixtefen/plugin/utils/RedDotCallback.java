/*
 * Turns request callbacks into ResultReceiver codes: -2 for failure, 0 for a positive result and
 * -1 for a negative one. Each comes with a bundle that holds "msg" only when the response message
 * is non-empty.
 */
package com.ixtefen.plugin.utils;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.RedDotModel;
import com.ixtefen.plugin.request.ModelCallback;

final class RedDotCallback extends ModelCallback
{

	final int mode;
	final ResultReceiver receiver;

	RedDotCallback(int i, ResultReceiver resultreceiver)
	{
		mode = i;
		receiver = resultreceiver;
	}

	@Override
	public void onFailure(BaseModel baseModel)
    {
		Bundle bundle;
		DebugLog.logTagged("ouou", (new StringBuilder()).append("\u7EA2\u70B9\u8FD4\u56DEonFailure\uFF1A").append(baseModel).toString());
		bundle = new Bundle();
		if (!WalletUtils.isEmpty(baseModel.getRespMsg()))
			bundle.putString("msg", baseModel.getRespMsg());
		receiver.send(-2, bundle);
    
    }

	@Override
	public <T> void onModel(T obj)
	{
		Bundle bundle;
		if (obj != null)
		{
			RedDotModel model = (RedDotModel)obj;
			model.getRespCode();
			bundle = new Bundle();
			if (!WalletUtils.isEmpty(model.getRespMsg()))
				bundle.putString("msg", model.getRespMsg());
			// Mode 0 reads hasRedPoint; any other mode reads saveResult, where only "S" gives 0,
			// so "E", null or any other value gives -1. A null model sends nothing.
			if (mode == 0)
				if(model.hasRedPoint)
                   receiver.send(0, bundle);
                else
                   receiver.send(-1, bundle);
			else if("S".equals(model.saveResult)){
				receiver.send(0, bundle);
			}else{
				"E".equals(model.saveResult);
				receiver.send(-1, bundle);
			}
		}
	}

}
