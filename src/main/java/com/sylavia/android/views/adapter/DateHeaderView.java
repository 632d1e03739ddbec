/*
 * Draws one fixed-height header row of the day grid directly on the canvas. bind turns the date
 * into month.day and year strings before drawing. With a date, onDraw paints a badge at the left,
 * with the year on a filled strip and month.day below it inside an outline, and moves the title
 * and subtitle to the right of the badge. A share icon is drawn at the right while touchDate is
 * set, and a gray fill marks a long press.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.AbsListView;

import com.sylavia.android.theme.ThemeColors;
import com.sylavia.android.views.SlideActionListener;
import com.sylavia.android.views.SlideActionView;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateHeaderView extends SlideActionView {
	/**
	 * All sizes are converted from dip once, when the class loads.
	 */
	static final int ITEM_HEIGHT = DisplayUtil.dip2px(60);
	static final int SMALL_GAP = DisplayUtil.dip2px(16);
	static final int PRIMARY_TEXT_SIZE = DisplayUtil.dip2px(ThemeColors.textSizeLarge);
	static final int SECONDARY_TEXT_SIZE = DisplayUtil.dip2px(ThemeColors.textSizeMedium);
	static final int LEFT_MARGIN = DisplayUtil.dip2px(ThemeColors.iconPadding);
	static final int TOP_MARGIN = DisplayUtil.dip2px(ThemeColors.textSizeSmall);
	static final int GAP = DisplayUtil.dip2px(10);
	static final int ICON_SIZE = DisplayUtil.dip2px(20);

	/**
	 * These Rects are shared by every instance and overwritten on each draw, so no Rect is
	 * allocated per frame.
	 */
	static final Rect iconBounds = new Rect();
	static final Rect iconSrcRect = new Rect(0, 0, 0, 0);

	String title;
	String subtitle;
	String monthDay;
	String year;

	boolean selected = false;

	DateHeaderView(Context context, SlideActionListener listener) {
		super(context, listener);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ITEM_HEIGHT));
	}

	static final int BADGE_WIDTH = DisplayUtil.dip2px(56);

	static final int DATE_TEXT_SIZE = DisplayUtil.dip2px(20);
	static final int YEAR_TEXT_SIZE = DisplayUtil.dip2px(12);
	static final int SPACING_SMALL = DisplayUtil.dip2px(5);
	static final int SPACING_MEDIUM = DisplayUtil.dip2px(7);

	static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
	static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("M.d");

	/**
	 * Badge text is centred on this x, half a badge width to the right of the left margin.
	 */
	static final int BADGE_CENTER_X = LEFT_MARGIN + (BADGE_WIDTH >> 1);
	static final int BADGE_TEXT_Y = TOP_MARGIN + YEAR_TEXT_SIZE;
	/**
	 * This is the baseline of the month.day text below the year strip; onDraw adds another 3 dip.
	 */
	static final int DATE_TEXT_Y = YEAR_TEXT_SIZE + SPACING_MEDIUM + DATE_TEXT_SIZE + DisplayUtil.dip2px(3 + 2);
	static final int TEXT_X_WITH_BADGE = LEFT_MARGIN + BADGE_WIDTH + LEFT_MARGIN;
	static final int TITLE_Y = TOP_MARGIN + PRIMARY_TEXT_SIZE;
	static final int SUBTITLE_Y = TOP_MARGIN + PRIMARY_TEXT_SIZE + GAP + SECONDARY_TEXT_SIZE;

	@Override
	public void reset() {
		selected = true;
	}

	void bind(String title, String subtitle, Date date) {
		this.title = title;
		this.subtitle = subtitle;
		// Without a date only monthDay is cleared. The old year stays but is not drawn, because
		// the badge depends on monthDay alone.
		if (date != null) {
			this.monthDay = MONTH_DAY_FORMAT.format(date);
			this.year = YEAR_FORMAT.format(date);
		} else {
			this.monthDay = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (longPressing) {
			canvas.drawColor(0xffa6a6a6);
		}

		Context context = getContext();

		if (monthDay != null) {
			// The paint style is saved so each rectangle can set FILL or STROKE and then put it
			// back for the text that follows.
			Paint.Style s = paint.getStyle();

			paint.setColor(0xfffdbc36);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(DisplayUtil.dip2px(1f));
			// The filled strip behind the year is 17 dip tall. The outline drawn later spans 40
			// dip and encloses both lines.
			canvas.drawRect(LEFT_MARGIN, TOP_MARGIN, (int) (LEFT_MARGIN + BADGE_WIDTH), (int) (TOP_MARGIN + DisplayUtil.dip2px(17f)), paint);
			paint.setStyle(s);

			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(0xffffffff);
			paint.setTextSize(YEAR_TEXT_SIZE);
			canvas.drawText(year, BADGE_CENTER_X, BADGE_TEXT_Y, paint);

			paint.setColor(0xff000000);
			paint.setTextSize(DATE_TEXT_SIZE);
			canvas.drawText(monthDay, BADGE_CENTER_X, DATE_TEXT_Y + DisplayUtil.dip2px(3f), paint);

			paint.setColor(0x77fdbc36);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(DisplayUtil.dip2px(1f));
			canvas.drawRect(LEFT_MARGIN, TOP_MARGIN, (int) (LEFT_MARGIN + BADGE_WIDTH), (int) (TOP_MARGIN + DisplayUtil.dip2px(40f)), paint);
			paint.setStyle(s);
		}

		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextScaleX(1);
		// Text starts after the badge plus a second margin when a date is shown, and at the left
		// margin otherwise.
		int x = (monthDay != null ? TEXT_X_WITH_BADGE : LEFT_MARGIN);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(PRIMARY_TEXT_SIZE);
		paint.setColor(ThemeColors.hintColor);
		canvas.drawText(title, x, TITLE_Y, paint);

		paint.setTextSize(SECONDARY_TEXT_SIZE);
		paint.setColor(ThemeColors.subtitleColor);
		canvas.drawText(subtitle, x, SUBTITLE_Y, paint);

		// The icon sits one margin in from the screen's right edge, not the view's, and is centred
		// vertically. With a 60 dip row and a 20 dip icon, its top is at 20 dip.
		if (touchDate != null) {
			Bitmapper icon = DrawableCache.loadDrawable(context, ThemeColors.shareIconRes);
			iconSrcRect.right = icon.getWidth();
			iconSrcRect.bottom = icon.getHeight();
			iconBounds.left = DisplayUtil.screenWidth - ICON_SIZE - LEFT_MARGIN;
			iconBounds.right = iconBounds.left + ICON_SIZE;
			iconBounds.top = (ITEM_HEIGHT - ICON_SIZE) >> 1;
			iconBounds.bottom = iconBounds.top + ICON_SIZE;
			icon.drawRegion(canvas, iconSrcRect, iconBounds, paint);
		}
	}
}
