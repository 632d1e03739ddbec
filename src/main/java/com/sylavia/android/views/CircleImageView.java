/*
 * Clips the image's normal drawing to a circle centred in the view, then strokes an optional ring
 * over its edge, reusing one Path and one Paint across draws.
 */
package com.sylavia.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telteria.resources.Styleables;

/**
 * An ImageView drawn inside the largest circle that fits it, with an optional ring
 * (attributes border_width and border_color, or setBorderWidth).
 */
public class CircleImageView extends ImageView {
	/**
	 * Zero means no ring, since onDraw strokes only when this is positive.
	 */
	private int borderWidth = 0;
	private int borderColor = Color.WHITE;
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The one-argument constructor skips this, so it keeps width 0 and white.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(Styleables.CircleImageView_border_width, 0);
		borderColor = a.getColor(Styleables.CircleImageView_border_color, Color.WHITE);
		a.recycle();
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The smaller half-side keeps the circle inside the view: 200x120 gives centre (100, 60),
		// radius 60.
		float radius = Math.min(cx, cy);
		clip.reset();
		clip.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke straddles its path, so radius 60 and width 4 draw at 58, covering 56 to 60,
			// inside the clip circle.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
