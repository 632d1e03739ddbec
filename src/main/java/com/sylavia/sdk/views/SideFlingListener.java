package com.sylavia.sdk.views;

/**
 * Supplies the panels of a side-fling layout and decides which drags open them. Distances are
 * positive pixels.
 */
public interface SideFlingListener {
	/**
	 * The side panel a drag to the right opens, or null for none.
	 */
	FlingPanelViewHolder getSideView(int position);

	/**
	 * The page panel a drag to the left opens, or null for none.
	 */
	FlingPanelViewHolder getPageView(int position);

	/**
	 * A tap outside the open panel.
	 */
	void onToggle();

	boolean shouldOpenSide(int totalDistanceX);

	boolean shouldOpenPage(int totalDistanceX);
}
