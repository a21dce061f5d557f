/*
 * Downloads an image over HTTP GET with a fresh Apache HttpClient per call and decodes it. It
 * returns null rather than throwing on any failure: a status other than 200, a response without an
 * entity, an exception, or data the decoder cannot read. The connection manager is shut down after
 * every attempt, and a failed request is aborted before logging.
 */
package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageHttpFetcher
{

	ImageHttpFetcher()
	{
	}

	public static Bitmap fetchBitmap(String s)
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(s);
		
		try
		{
			HttpResponse httpresponse = httpclient.execute(httpGet);
			int j = httpresponse.getStatusLine().getStatusCode();
			if (j != 200)
			{
				Log.w("ImageGetFromHttp", (new StringBuilder()).append("Error ").append(j).append(" while retrieving bitmap from ").append(s).toString());
				return null;
			}
			HttpEntity httpentity = httpresponse.getEntity();
			if (httpentity != null)
			{
				InputStream inputstream = null;
				Bitmap bitmap;
				try
				{
					inputstream = httpentity.getContent();
					// The wrapper keeps skipping until it reaches the requested count or the end
					// of the stream, so the decoder is not cut short when the network stream skips
					// less than asked.
					bitmap = BitmapFactory.decodeStream(new FullySkippingInputStream(inputstream));
				}
				finally
				{
					if(inputstream != null)
						inputstream.close();
					httpentity.consumeContent();
				}
				return bitmap;
			}
			return null;
		}
		catch(IOException e1)
		{
			httpGet.abort();
			Log.w("ImageGetFromHttp", (new StringBuilder()).append("I/O error while retrieving bitmap from ").append(s).toString(), e1);
			return null;
		}
		catch(IllegalStateException e2)
		{
			httpGet.abort();
			Log.w("ImageGetFromHttp", (new StringBuilder()).append("Incorrect URL: ").append(s).toString());
			return null;
		}
		catch(Exception exception)
		{
			httpGet.abort();
			Log.w("ImageGetFromHttp", (new StringBuilder()).append("Error while retrieving bitmap from ").append(s).toString(), exception);
			return null;
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
	}

	
}
