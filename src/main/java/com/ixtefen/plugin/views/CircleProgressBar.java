/*
 * Draws a circular progress ring with a percentage label in its centre. onDraw paints a full white
 * ring, then a blue arc from the top whose sweep is progress over maxProgress of a full turn, then
 * the percentage text. The progress setters store the value and request a redraw, while
 * setMaxProgress waits for the next one.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
	private int maxProgress = 100;
	private int progress = 30;
	
	private int progressStrokeWidth = 4;
	
	RectF progressBounds = new RectF();
	Paint paint = new Paint();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		// Drawing uses a square of the smaller side, starting at the top-left corner.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}

		paint.setAntiAlias(true); // 设置画笔的锯齿效果
		paint.setColor(Color.WHITE);
		canvas.drawColor(Color.TRANSPARENT); // 透明背景
		// 设置空心
		paint.setStrokeWidth(progressStrokeWidth); // 线的宽度
		paint.setStyle(Paint.Style.STROKE);

		// Insetting by half the stroke keeps the ring inside the view; with stroke 4 and a
		// 100-pixel side the bounds run from 2 to 98.
		progressBounds.left = progressStrokeWidth / 2;
		progressBounds.top = progressStrokeWidth / 2;
		progressBounds.right = width - progressStrokeWidth / 2;
		progressBounds.bottom = height - progressStrokeWidth / 2;

		canvas.drawArc(progressBounds, -90, 360, false, paint); // 白色整圆

		paint.setColor(Color.rgb(87, 135, 182));
		// The sweep is progress / maxProgress * 360, clockwise from -90, which is twelve o'clock;
		// e.g. 30 of 100 gives 108 degrees.
		canvas.drawArc(progressBounds, -90, progress / (float) maxProgress * 360, false, paint); // 蓝色进度
		paint.setStrokeWidth(1);

		String percent = progress + "%";
		// Text is a quarter of the side high, and a baseline at the centre plus half that height
		// roughly centres it vertically.
		int textHeight = height / 4;
		paint.setTextSize(textHeight);
		int textWidth = (int) paint.measureText(percent, 0, percent.length());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(percent, width / 2 - textWidth / 2, height / 2
				+ textHeight / 2, paint);

	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		// postInvalidate queues the redraw on the UI thread, so this setter can be called from a
		// background thread.
		this.postInvalidate();
	}
}
