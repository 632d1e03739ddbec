/*
 * Draws a page indicator over an ImageView from pageCount and currentPage, which updatePages sets
 * together before requesting a redraw. Type 1, the default, draws an optional one-pixel strip
 * along the bottom plus a filled bar over the current page's share of the padded width. Any other
 * type draws a row of circles, one per page, centred on the screen width with the current page
 * highlighted. The colour and spacing setters only store values and take effect on the next draw.
 */
package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.sylavia.sdk.network.DisplayUtil;

public class PagerView extends ImageView {
	int pageCount;
	int currentPage;
	int color = -16724736;
	int borderColor = 0;
	int type;
	int minDotSpace = 0;
	int dotHighlightBorderColor = -1;
	int dotHighlightFillColor = -29696;
	int dotNormalBorderColor = -1;
	int dotNormalFillColor = -8544576;
	Paint paint = new Paint();
	int indicatorHeight;
	RectF indicatorRect;

	public PagerView(Context context) {
		super(context, (AttributeSet) null);
		this.paint.setColor(-16724736);
		this.paint.setStyle(Paint.Style.FILL);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.paint.setFlags(1);
		this.indicatorHeight = 1;
		this.indicatorRect = new RectF();
		this.type = 1;
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint.setColor(-16724736);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setFlags(1);
		this.indicatorHeight = 1;
		this.indicatorRect = new RectF();
		this.type = 1;
	}

	public PagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.paint.setColor(-16724736);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setFlags(1);
		this.indicatorHeight = 1;
		this.indicatorRect = new RectF();
		this.type = 1;
	}

	public void updatePages(int pageCount, int currentPage) {
		this.pageCount = pageCount;
		this.currentPage = currentPage;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.type == 1) {
			int paddingLeft = this.getPaddingLeft();
			int paddingRight = this.getPaddingRight();
			// A border colour of 0 means no strip; the strip spans the full width, ignoring
			// padding, and is drawn first so the bar paints over it.
			if (this.borderColor != 0) {
				this.indicatorRect.left = 0.0F;
				this.indicatorRect.right = (float) this.getWidth();
				this.indicatorRect.top = (float) (this.getHeight() - this.indicatorHeight);
				this.indicatorRect.bottom = this.indicatorRect.top + (float) this.indicatorHeight;
				this.paint.setColor(this.borderColor);
				canvas.drawRect(this.indicatorRect, this.paint);
			}

			if (this.pageCount > 1) {
				// With width 300, padding 10 on each side, 4 pages and currentPage 2, pageWidth is
				// 70 and the bar spans 150 to 220 at full height; one page or fewer draws no bar.
				float pageWidth = (float) (this.getWidth() - paddingLeft - paddingRight) / (float) this.pageCount;
				this.indicatorRect.left = (float) paddingLeft + (float) this.currentPage * pageWidth;
				this.indicatorRect.right = this.indicatorRect.left + pageWidth;
				this.indicatorRect.top = 0.0F;
				this.indicatorRect.bottom = (float) this.getHeight();
				this.paint.setColor(this.color);
				canvas.drawRect(this.indicatorRect, this.paint);
			}
		} else {
			// minDotSpace 0 selects the 15 dp default distance between dot centres.
			int dotSpace = this.minDotSpace == 0 ? DisplayUtil.dpToPx(15.0F) : this.minDotSpace;
			// Radius leaves a 2 dp margin inside half the view height.
			int radius = this.getHeight() / 2 - DisplayUtil.dpToPx(2.0F);
			int totalSpan = (this.pageCount - 1) * dotSpace;
			// First centre comes from the screen width, not this view's width: screen 1080 px, 5
			// pages and 45 px spacing give span 180 and centres 450, 495, 540, 585, 630.
			int centerX = (DisplayUtil.screenWidth - totalSpan) / 2;
			int centerY = this.getHeight() / 2;
			// True when 1 dp is more than 2 px; on such screens fixed colours are used and the dot
			// colour setters have no effect.
			boolean highDensity = DisplayUtil.dpToPx(1.0F) > 2;

			for (int index = 0; index < this.pageCount; ++index) {
				if (index == this.currentPage) {
					if (highDensity) {
						this.paint.setColor(-1426063361);
						canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.paint);
						this.paint.setColor(-29696);
						canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 2.0F, this.paint);
					} else {
						this.paint.setColor(this.dotHighlightBorderColor);
						canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.paint);
						this.paint.setColor(this.dotHighlightFillColor);
						canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 1.0F, this.paint);
					}
				} else if (highDensity) {
					// Three nested circles: the outer and inner share one colour with a one-pixel
					// ring of another between them.
					this.paint.setColor(-8544576);
					canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 1.0F, this.paint);
					this.paint.setColor(-1);
					canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 2.0F, this.paint);
					this.paint.setColor(-8544576);
					canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 3.0F, this.paint);
				} else {
					this.paint.setColor(this.dotNormalBorderColor);
					canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 1.0F, this.paint);
					this.paint.setColor(this.dotNormalFillColor);
					canvas.drawCircle((float) centerX, (float) centerY, (float) radius - 2.0F, this.paint);
				}

				centerX += dotSpace;
			}
		}

	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDotHighlightBorderColor(int dotHighlightBorderColor) {
		this.dotHighlightBorderColor = dotHighlightBorderColor;
	}

	public void setDotHighlightFillColor(int dotHighlightFillColor) {
		this.dotHighlightFillColor = dotHighlightFillColor;
	}

	public void setDotNormalBorderColor(int dotNormalBorderColor) {
		this.dotNormalBorderColor = dotNormalBorderColor;
	}

	public void setDotNormalFillColor(int dotNormalFillColor) {
		this.dotNormalFillColor = dotNormalFillColor;
	}

	public void setMinDotSpace(int minDotSpace) {
		this.minDotSpace = minDotSpace;
	}

	public void setType(int type) {
		this.type = type;
	}
}
