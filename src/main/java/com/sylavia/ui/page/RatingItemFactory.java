/*
 * Builds the rating tool button, whose taps go to a new RatingClickListener.
 */
package com.sylavia.ui.page;

import com.sylavia.sdk.views.ToolButton;
import com.telteria.resources.DrawableIds;

public class RatingItemFactory {

	public static ToolButton createRatingItem() {
		return new ToolButton("打分支持", DrawableIds.start_on, new RatingClickListener());
	}
}// RatingItemFactory
