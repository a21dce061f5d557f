/*
 * Runs a QR code scan screen and returns the decoded text to the caller as an activity result.
 * onResume finds the preview surface and opens the camera through initCamera, either at once or
 * later from surfaceCreated if the surface is not ready yet. initCamera maps the on-screen crop
 * frame onto camera preview coordinates, stores the result for the x, y and crop getters, and
 * creates the decode handler. handleDecode finishes with RESULT_OK and the text under "result",
 * while the back button and back key finish with RESULT_CANCELED. onPause stops the handler and
 * closes the camera, so the next onResume starts over.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.CaptureActivityHandler;
import com.zbar.lib.decode.InactivityTimer;

import java.io.IOException;

/**
 * 二维码扫描交易类
 */
public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {
	private static final float BEEP_VOLUME = 0.50f;
	private static final long VIBRATE_DURATION = 200L;
	/** 二维码裁剪开始宽度坐标 */
	private int x = 0;
	/** 二维码裁剪开始高度坐标 */
	private int y = 0;
	/** 二维码裁剪宽度 */
	private int cropWidth = 0;
	/** 二维码裁剪高度 */
	private int cropHeight = 0;
	/**
	 * Null before the camera opens and after onPause; initCamera creates it again.
	 */
	private CaptureActivityHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it tells onResume whether the camera can
	 * open at once.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean vibrate;
	/** 二维码扫描区域大小控制父类 */
	private RelativeLayout mContainer = null;
	/** 二维码扫描区域 */
	private RelativeLayout mCropLayout = null;
	/**
	 * initCamera sets this to false, and it is read through isNeedCapture.
	 */
	private boolean isNeedCapture = false;

	public int getCropHeight() {
		return this.cropHeight;
	}

	public int getCropWidth() {
		return this.cropWidth;
	}

	public Handler getHandler() {
		return handler;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	private void initBeepSound() {
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			Point point = CameraManager.get().getCameraResolution();
			// Width and height are swapped from the camera resolution to match the portrait
			// screen: a 1920 by 1080 preview gives width 1080 and height 1920.
			int width = point.y;
			int height = point.x;
			// Scales view pixels to preview pixels against the container size. A crop frame at
			// left 60 in a 720-wide container, with width 1080, gives x = 60 * 1080 / 720 = 90.
			// Integer division truncates, and a container with zero width or height throws
			// ArithmeticException, which the RuntimeException catch below handles.
			int x = mCropLayout.getLeft() * width / mContainer.getWidth();
			int y = mCropLayout.getTop() * height / mContainer.getHeight();

			int cropWidth = mCropLayout.getWidth() * width
					/ mContainer.getWidth();
			int cropHeight = mCropLayout.getHeight() * height
					/ mContainer.getHeight();

			setX(x);
			setY(y);
			DebugLog.logMessage("==>cropWidth:" + cropWidth);
			DebugLog.logMessage("==>cropHeight:" + cropHeight);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
			// 设置是否需要截图
			setNeedCapture(false);

		} catch (IOException ioe) {
			// If the camera cannot be opened the screen closes, and the return also skips creating
			// the handler.
			Toast.makeText(CaptureActivity.this, "打开相机出错，请检查是否开启照相的相关权限",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(CaptureActivity.this, "打开相机出错，请检查是否开启照相的相关权限",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// An existing handler is reused, so calling initCamera again without an onPause in between
		// keeps a single handler.
		if (handler == null) {
			handler = new CaptureActivityHandler(CaptureActivity.this);
		}
	}

	private void playBeepSoundAndVibrate() {
		// Vibrates for VIBRATE_DURATION milliseconds once onResume has set the flag; no sound is
		// played here.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * 直接返回上一页
	 */
	public void goback() {
		setResult(RESULT_CANCELED, null);
		finish();
	}

	public void handleDecode(String result) {
		// Empty results are ignored and scanning goes on.
		if (WalletUtils.isEmpty(result)) {
			return;
		}
		// Reports activity to the inactivity timer before the result is sent back.
		inactivityTimer.onActivity();
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		resultIntent.putExtras(bundle);
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}

	public boolean isNeedCapture() {
		return isNeedCapture;
	}

	/**
	 * True means the light is off, so the next light() call turns it on.
	 */
	boolean lightOn = true;

	/** 开启闪光灯 */
	protected void light() {
		if (lightOn) {
			lightOn = false;
			CameraManager.get().openLight();
		} else {
			lightOn = true;
			CameraManager.get().offLight();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup
				.getLayoutId(CaptureActivity.this, "qb_qr_scan"));
		// Registers this screen with the shared activity registry.
		ActivityRegistry.getInstance().register(this);
		// Must run before the CameraManager.get() calls made from onResume and initCamera.
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		// Both fields first get the outer container. The next statement points mCropLayout at the
		// crop frame, which leaves mContainer as the layout the crop is scaled against.
		mCropLayout = mContainer = (RelativeLayout) findViewById(ResourceLookup
				.getIdByName(CaptureActivity.this, "capture_containter"));
		mCropLayout = (RelativeLayout) findViewById(ResourceLookup
				.getIdByName(CaptureActivity.this, "capture_crop_layout"));

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		@SuppressWarnings("unused")
		int height = manager.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mCropLayout
				.getLayoutParams();
		// The crop frame is set to 5/6 of the display width, for example 600 px on a 720 px
		// display; its height stays as laid out.
		width = width * 5 / 6;
		rl.width = width;

		((ImageView) findViewById(
				ResourceLookup.getIdByName(CaptureActivity.this, "back")))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goback();
					}
				});
	}

	@Override
	public void onDestroy() {
		// The inactivity timer is shut down before the base class unregisters its receiver and
		// dismisses the dialog.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports a cancel through goback before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Stops decoding and waits for it to end before the camera driver is closed below.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(ResourceLookup
				.getIdByName(CaptureActivity.this, "capture_preview"));
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived a pause the camera opens at once; otherwise the screen waits for
		// surfaceCreated, which then calls initCamera.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// The push-buffer surface type was required for camera previews on early platform
			// levels and is ignored on later ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		vibrate = true;
	}

	/**
	 * 设置二维码裁剪框高度大小
	 */
	public void setCropHeight(int height) {
		this.cropHeight = height;
	}

	/**
	 * 设置二维码裁剪框宽度大小
	 * */
	public void setCropWidth(int width) {
		this.cropWidth = width;
	}

	/**
	 * 设置是否需要截图
	 */
	public void setNeedCapture(boolean isNeedCapture) {
		this.isNeedCapture = isNeedCapture;
	}

	/**
	 * 设置二维码裁剪框开始点x坐标
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * 设置二维码裁剪框开始点y坐标
	 */
	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the camera itself is closed in onPause.
		hasSurface = false;
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

}
