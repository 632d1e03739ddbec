/*
 * Keeps the crop in bitmap pixels while drawing and touch work in view pixels. onDraw fits the
 * bitmap into the view, centred, and stores the crop's view rectangle in shown, which the touch
 * code hit-tests against. Drag deltas are divided by the same fit scale before move applies them,
 * and getCrop rounds the result to whole pixels.
 */
package com.sylavia.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop rectangle over it. Dragging near a corner moves
 * that corner, dragging elsewhere inside moves the rectangle.
 */
public class CropView extends View {
	private Bitmap bitmap;
	/** The crop in bitmap pixels. */
	private final RectF crop = new RectF();
	/**
	 * Written only by onDraw, so before the first draw it is empty and no touch lands on it.
	 */
	private final RectF shown = new RectF();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint frame = new Paint();
	private final Paint shade = new Paint();
	/**
	 * Chosen on ACTION_DOWN; -1 makes move shift the whole rectangle.
	 */
	private int corner = -1;
	private float lastX, lastY;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frame.setStyle(Paint.Style.STROKE);
		frame.setColor(0xFFFFFFFF);
		frame.setStrokeWidth(3);
		shade.setColor(0x99000000);
	}

	/**
	 * Starts with the middle four fifths of the bitmap.
	 */
	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		crop.set(bitmap.getWidth() / 10f, bitmap.getHeight() / 10f, bitmap.getWidth() * 0.9f,
				bitmap.getHeight() * 0.9f);
		invalidate();
	}

	Rect getCrop() {
		return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right),
				Math.round(crop.bottom));
	}

	/**
	 * Fit scale, for example a 2000x1000 bitmap in a 1000x1000 view gives min(0.5, 1) = 0.5.
	 */
	private float scale() {
		return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;
		float scale = scale();
		float left = (getWidth() - bitmap.getWidth() * scale) / 2;
		// Centres the scaled image: in that example it is 1000x500, so top is (1000 - 500) / 2 =
		// 250.
		float top = (getHeight() - bitmap.getHeight() * scale) / 2;
		canvas.drawBitmap(bitmap, null,
				new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), paint);
		shown.set(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale,
				top + crop.bottom * scale);
		// The side strips span only shown.top to shown.bottom, so the four shades cover everything
		// outside the crop without overlapping.
		canvas.drawRect(0, 0, getWidth(), shown.top, shade);
		canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, shown.top, shown.left, shown.bottom, shade);
		canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, shade);
		canvas.drawRect(shown, frame);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return false;
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			corner = cornerAt(x, y);
			lastX = x;
			lastY = y;
			// A down outside both the corners and the crop returns false, so the view gets none of
			// that gesture's later events.
			return corner >= 0 || shown.contains(x, y);
		case MotionEvent.ACTION_MOVE:
			float scale = scale();
			// Converts view pixels to bitmap pixels: at scale 0.5 a 10 pixel drag moves the crop
			// 20 bitmap pixels.
			float dx = (x - lastX) / scale, dy = (y - lastY) / scale;
			lastX = x;
			lastY = y;
			move(dx, dy);
			invalidate();
			return true;
		default:
			return true;
		}
	}

	/**
	 * 0 top left, 1 top right, 2 bottom left, 3 bottom right, or -1 when no corner is within a
	 * finger's reach.
	 */
	private int cornerAt(float x, float y) {
		// 24 dp in pixels.
		float reach = 24 * getResources().getDisplayMetrics().density;
		for (int k = 0; k < 4; k++) {
			// Bit 0 picks the right edge and bit 1 the bottom edge, the same bits move tests.
			float cx = (k & 1) == 0 ? shown.left : shown.right;
			float cy = (k & 2) == 0 ? shown.top : shown.bottom;
			if (Math.abs(x - cx) < reach && Math.abs(y - cy) < reach)
				return k;
		}
		return -1;
	}

	/**
	 * Keeps the crop inside the bitmap and at least a tenth of its smaller side.
	 */
	private void move(float dx, float dy) {
		float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
		if (corner < 0) {
			// Clamps the shift so the rectangle stays inside the bitmap without changing its size.
			dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
			dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
			crop.offset(dx, dy);
			return;
		}
		// Each edge stays inside the bitmap and at least min from the opposite edge: for a
		// 2000x1000 bitmap, min is 100, so left cannot pass right - 100.
		if ((corner & 1) == 0)
			crop.left = Math.max(0, Math.min(crop.left + dx, crop.right - min));
		else
			crop.right = Math.min(bitmap.getWidth(), Math.max(crop.right + dx, crop.left + min));
		if ((corner & 2) == 0)
			crop.top = Math.max(0, Math.min(crop.top + dy, crop.bottom - min));
		else
			crop.bottom = Math.min(bitmap.getHeight(), Math.max(crop.bottom + dy, crop.top + min));
	}
}
