package com.android.gallery3d.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.gallery3d.c.j;
import com.android.gallery3d.e.q;
import com.android.gallery3d.e.s;
import com.sylavia.sdk.network.TaskExecutor;

/**
 * Shows the photo page's current item fitted to the view and turned by its rotation. The
 * screen-size bitmap comes first; once active, the view also decodes the full image through the
 * item's region decoder and shows that instead. A tap clicks the view, a horizontal fling asks
 * the page for the next or previous item.
 */
public class PhotoView extends View {
	static final int TYPE_SCREEN_NAIL = 1;

	PhotoPageController page;
	private j item;
	private Bitmap screenNail;
	private Bitmap fullImage;
	private DecodeJob screenNailJob;
	private DecodeJob fullImageJob;
	private boolean active = false;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final GestureDetector gestures;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (page == null || Math.abs(vx) <= Math.abs(vy))
					return false;
				page.requestSwitch(vx < 0 ? 1 : -1);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Active: the full image is decoded and shown.
	 */
	public void setActive(boolean active) {
		this.active = active;
		if (active && item != null && fullImageJob == null && fullImage == null) {
			fullImageJob = new DecodeJob(item, true);
			TaskExecutor.execute(fullImageJob);
		} else if (!active) {
			dropFullImage();
		}
	}

	public void resume() {
		setHidden(false);
	}

	public void setHidden(boolean hidden) {
		setVisibility(hidden ? INVISIBLE : VISIBLE);
	}

	/**
	 * The item at offset from the current one changed. Offset 0 shows the page's current item,
	 * decoding it when it is another item than the one shown.
	 */
	public void notifyItemChanged(int offset) {
		if (offset != 0)
			return;
		j current = (j) page.album.getItem(0);
		if (current != item) {
			stop();
			item = current;
			if (item != null) {
				screenNailJob = new DecodeJob(item, false);
				TaskExecutor.execute(screenNailJob);
			}
		}
		invalidate();
	}

	/**
	 * Cancels the decodes and lets go of the bitmaps.
	 */
	void stop() {
		if (screenNailJob != null)
			screenNailJob.cancel();
		screenNailJob = null;
		dropFullImage();
		active = false;
		j.l().a(screenNail);
		screenNail = null;
		item = null;
	}

	private void dropFullImage() {
		if (fullImageJob != null)
			fullImageJob.cancel();
		fullImageJob = null;
		if (fullImage != null)
			fullImage.recycle();
		fullImage = null;
	}

	private void onDecoded(DecodeJob job, Bitmap bitmap) {
		if (job == screenNailJob) {
			screenNailJob = null;
			screenNail = bitmap;
			// The page checks whether the item also has a full image to show.
			page.uiHandler.sendEmptyMessage(10);
		} else if (job == fullImageJob) {
			fullImageJob = null;
			fullImage = bitmap;
		} else {
			return;
		}
		page.uiHandler.sendEmptyMessage(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = fullImage != null ? fullImage : screenNail;
		if (bitmap == null || item == null)
			return;
		int rotation = item.g();
		boolean sideways = rotation % 180 != 0;
		float w = sideways ? bitmap.getHeight() : bitmap.getWidth();
		float h = sideways ? bitmap.getWidth() : bitmap.getHeight();
		float scale = Math.min(getWidth() / w, getHeight() / h);
		matrix.reset();
		matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postRotate(rotation);
		matrix.postScale(scale, scale);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/**
	 * Decodes one item on a worker thread and hands the bitmap to the view on the main thread.
	 */
	private class DecodeJob implements s, Runnable {
		private final j target;
		private final boolean full;
		private volatile boolean cancelled = false;
		private q cancelListener;

		DecodeJob(j target, boolean full) {
			this.target = target;
			this.full = full;
		}

		@Override
		public boolean b() {
			return cancelled;
		}

		@Override
		public synchronized void a(q listener) {
			cancelListener = listener;
			if (cancelled && listener != null)
				listener.a();
		}

		synchronized void cancel() {
			cancelled = true;
			if (cancelListener != null)
				cancelListener.a();
		}

		@Override
		public void run() {
			Bitmap bitmap;
			if (full) {
				bitmap = decodeWhole((BitmapRegionDecoder) target.d().b(this));
			} else {
				bitmap = (Bitmap) target.a(TYPE_SCREEN_NAIL).b(this);
			}
			final Bitmap result = bitmap;
			post(new Runnable() {
				@Override
				public void run() {
					if (cancelled) {
						if (full && result != null)
							result.recycle();
						return;
					}
					onDecoded(DecodeJob.this, result);
				}
			});
		}

		/**
		 * The whole image, halved until its longer side is below twice the view's longer side.
		 */
		private Bitmap decodeWhole(BitmapRegionDecoder decoder) {
			if (decoder == null || cancelled)
				return null;
			try {
				int width = decoder.getWidth(), height = decoder.getHeight();
				int target = Math.max(1, Math.max(getWidth(), getHeight()));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				while (Math.max(width, height) / (options.inSampleSize * 2) >= target)
					options.inSampleSize *= 2;
				return decoder.decodeRegion(new Rect(0, 0, width, height), options);
			} catch (OutOfMemoryError e) {
				return null;
			} finally {
				decoder.recycle();
			}
		}
	}
}
