package com.sylavia.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylavia.sdk.network.DisplayUtil;

/**
 * Bar along the bottom of the parent, shown while the panel is hidden. It draws the panel's title;
 * the panel sets its touch listener, so a tap opens the panel.
 */
class ActionTrigger extends View {
	final ActionPanel panel;

	ActionTrigger(ActionPanel panel, Context context, RelativeLayout parent) {
		super(context);
		this.panel = panel;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp(40.0F));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(lp);
		parent.addView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = ActionPanel.paint;
		canvas.drawColor(panel.panelColor);
		paint.setColor(panel.dividerColor);
		canvas.drawRect(0, 0, getWidth(), DisplayUtil.dp(1.0F), paint);
		paint.setColor(panel.normalColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DisplayUtil.dp(16.0F));
		canvas.drawText(panel.getTitle(), getWidth() / 2,
				getHeight() / 2 - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
