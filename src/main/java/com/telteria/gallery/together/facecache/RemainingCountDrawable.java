package com.telteria.gallery.together.facecache;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.ThumbCacheHelper;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.network.ApiClient;

import java.io.File;

/**
 * One thumbnail cell of a share: the photo (setItem) or, on the last cell of a collapsed share,
 * "+N" for the photos not shown (setRemaining). The thumbnail is read off the main thread from
 * the local file when the photo is on this phone, else from the thumbnail store, else from the
 * server (then kept in the store); the cell stays grey until it arrives. Bounds must be set
 * before setItem, as they give the thumbnail size.
 */
public class RemainingCountDrawable extends Drawable {
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	PhotoItem item;
	Bitmapper thumb;
	int remaining;

	public void setItem(final PhotoItem item) {
		remaining = 0;
		if (item == this.item && thumb != null) {
			invalidateSelf();
			return;
		}
		this.item = item;
		thumb = null;
		invalidateSelf();
		if (item == null) {
			return;
		}
		final int width = getBounds().width();
		final int height = getBounds().height();
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmapper bitmap = load(item, width, height);
				AppContext.postOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (RemainingCountDrawable.this.item == item) {
							thumb = bitmap;
							invalidateSelf();
						}
					}
				});
			}
		});
	}

	public void setRemaining(int remaining) {
		this.remaining = remaining;
		item = null;
		thumb = null;
		invalidateSelf();
	}

	static Bitmapper load(PhotoItem item, int width, int height) {
		try {
			if (item.getPath() != null && new File(item.getPath()).exists()) {
				return Bitmapper.fromFile(item.getPath(), true, width, height, true);
			}
			Bitmapper bitmap = ThumbCacheHelper.request(item, null, width, height);
			if (bitmap == null) {
				bitmap = ApiClient.getInstance().loadThumbnail(item, width, height);
				ThumbCacheHelper.requestAsync(item, null, width, height, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			// no thumbnail: the cell stays grey
			return null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (bounds.isEmpty()) {
			return;
		}
		paint.setColor(0xFFDDDDDD);
		canvas.drawRect(bounds, paint);
		if (thumb != null && thumb.getBitmap() != null) {
			// centre crop
			int bw = thumb.getWidth();
			int bh = thumb.getHeight();
			if (bw * bounds.height() > bh * bounds.width()) {
				int w = bh * bounds.width() / bounds.height();
				src.set((bw - w) / 2, 0, (bw + w) / 2, bh);
			} else {
				int h = bw * bounds.height() / bounds.width();
				src.set(0, (bh - h) / 2, bw, (bh + h) / 2);
			}
			thumb.drawRegion(canvas, src, bounds, paint);
		} else if (remaining > 0) {
			paint.setColor(0xFF666666);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(bounds.height() / 4f);
			float y = bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText("+" + remaining, bounds.exactCenterX(), y, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
