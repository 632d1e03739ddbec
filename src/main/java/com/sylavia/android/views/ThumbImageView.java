/*
 * ImageView that draws its own Bitmap in onDraw without calling ImageView's drawing. The bitmap is
 * stretched to the view when sizes differ and drawn 1:1 when they match, with a play icon centred
 * on top when marked as video. No bitmap, or a RuntimeException while drawing, gives a light grey
 * placeholder. setImageBitmap only stores the bitmap and calls postInvalidate, which is allowed
 * from any thread.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.DrawableIds;

public final class ThumbImageView extends ImageView {
	/**
	 * One Paint shared by all instances; drawPlaceholder restores its style and color afterwards.
	 */
	static Paint paint = new Paint();
	
	boolean video = false;
	Matrix matrix = new Matrix();
	Matrix transform = new Matrix();
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();
	
	Bitmap bitmap;
	
	public ThumbImageView(Context context) {
		super(context);
		// Left and top stay 0: onDraw sets only right and bottom, and puts dstRect's origin back
		// after drawing the play icon.
		srcRect.top = srcRect.left = dstRect.top = dstRect.left = 0;
	}
	
	public ThumbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		srcRect.top = srcRect.left = dstRect.top = dstRect.left = 0;
	}

	public ThumbImageView(Context context, ViewGroup.LayoutParams params) {
		super(context);
		srcRect.top = srcRect.left = dstRect.top = dstRect.left = 0;
	}
	
	private void drawPlaceholder(Canvas canvas) {
		Paint.Style style = paint.getStyle();
		int color = paint.getColor();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(0xFFE8E8E8);
		paint.setStrokeWidth(0);
		canvas.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, paint);
		paint.setStyle(style);
		paint.setColor(color);
	}
	
	@Override
	protected void onDetachedFromWindow(){
		// A reattached view shows the placeholder until setImageBitmap is called again.
		bitmap = null;
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int bw, bh, tw, th;
		try{
			if (bitmap != null) {
				bw = bitmap.getWidth();
				bh = bitmap.getHeight();
				tw = this.getWidth();
				th = this.getHeight();
				// Any size mismatch stretches the whole bitmap to the view without keeping its
				// aspect ratio.
				if (bw != tw || bh != th) {
					srcRect.right = bw;
					srcRect.bottom = bh;
		
					dstRect.right = tw;
					dstRect.bottom = th;
					canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		
					if (video) {
						Bitmapper play = DrawableCache.loadDrawable(null,
								DrawableIds.play);
						
						srcRect.right = play.getWidth();
						srcRect.bottom = play.getHeight();
		
						// The icon is a square of side tw/2 centred on the view and sized from the
						// width only, e.g. tw 200 and th 300 give left 50, top 100, right 150,
						// bottom 200.
						dstRect.left = (tw >> 1) - (tw >> 2);
						dstRect.top = (th >> 1) - (tw >> 2);
						dstRect.right = dstRect.left + (tw >> 2) + (tw >> 2);
						dstRect.bottom = dstRect.top + (tw >> 2) + (tw >> 2);
		
						play.drawRegion(canvas, srcRect, dstRect, paint);
								
						dstRect.top = dstRect.left = 0;
					}
		
				} else {
					canvas.drawBitmap(bitmap, 0, 0, paint);
					if (video) {
						Bitmapper play = DrawableCache.loadDrawable(null,
								DrawableIds.play);
		
						srcRect.right = play.getWidth();
						srcRect.bottom = play.getHeight();
		
						// At native size the icon is a fixed 30 dp square centred on the view.
						dstRect.left = (tw >> 1) - DisplayUtil.dpToPx(15.0f);
						dstRect.top = (th >> 1) - DisplayUtil.dpToPx(15.0f);
						dstRect.right = dstRect.left + DisplayUtil.dpToPx(30.0f);
						dstRect.bottom = dstRect.top + DisplayUtil.dpToPx(30.0f);					
		
						play.drawRegion(canvas, srcRect, dstRect, paint);
						dstRect.top = dstRect.left = 0;						
					}
				}
			} else {
				drawPlaceholder(canvas);
			}
		} catch (RuntimeException e) {
			bitmap = null;
			drawPlaceholder(canvas);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		postInvalidate();
	}

	public void setIsVideo(boolean b) {
		video = b;
	}
}
