package com.sylavia.android.views;

/**
 * Receives the taps on a SlideActionView once a slide has revealed its action.
 */
public interface SlideActionListener {
	/**
	 * The revealed action icon at the right end of the row was tapped.
	 */
	void onActionClick(SlideActionView view);

	/**
	 * The row was tapped elsewhere while its action was revealed.
	 */
	void onRowClick(SlideActionView view);
}
