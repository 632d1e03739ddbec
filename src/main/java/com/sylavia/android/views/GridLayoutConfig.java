/*
 * Singleton holding grid metrics derived from the screen width: column count, item width, side
 * margins, spacing, and the per-cell width including gaps. The constructor computes them, and
 * updateLayout recomputes them in place.
 */
package com.sylavia.android.views;

import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.network.DisplayUtil;

public final class GridLayoutConfig {
	private GridLayoutConfig() {
		updateLayout();
	}

	public int columnCount;

	public int itemWidth;

	public int startMargin, endMargin, spacing;

	public int cellWidth;

	private static GridLayoutConfig instance = null;

	public static GridLayoutConfig getInstance() {
		if (instance == null) {
			instance = new GridLayoutConfig();
		}
		return instance;
	}

	public static GridLayoutConfig getInstanceKeepingFlag(boolean keepFlag) {
		if (instance == null) {
			instance = new GridLayoutConfig();
		}
		return instance;
	}

	static int lastWidth = 0;

	/**
	 * Worked example in px, with cornerRadiusValue 200, borderWidth 4 and width 1080 on a
	 * 1080x1920 screen: leftWidth is 1070. columnCount 5 equals minPic 5, so it becomes 4. That
	 * gives itemWidth 259, remain 2, both margins 5 and cellWidth 267.
	 */
	private void computeLayout(int width) {
		int cellWidth = DisplayUtil.dpToPx(ThemeColors.cornerRadiusValue);
		int gap = DisplayUtil.dpToPx(ThemeColors.borderWidth);
		int boardWdith = DisplayUtil.dpToPx(ThemeColors.borderWidth);
		int leftWidth = width - boardWdith * 2 - 2;
		int minW = DisplayUtil.screenWidth;
		int minH = DisplayUtil.screenHeight;
		if (minW >= minH) {
			minW = minH;
		}
		int minPic = minW / cellWidth;
		// A leftWidth under one cell gives 0 columns, and the division below then throws
		// ArithmeticException.
		columnCount = (leftWidth) / cellWidth;
		if (minPic > 4) {
			if (columnCount == minPic) {
				columnCount = 4;
			} else if (columnCount > 6) {
				columnCount = 6;
			}
		} 
		int space = columnCount*2*gap + columnCount * cellWidth;
		this.itemWidth = (leftWidth - space) /columnCount + cellWidth;
		int remain = leftWidth-itemWidth * columnCount-columnCount*2*gap;
		int v1 = remain/2;
		if(remain%2!=0){
			v1+=1;
		}
		startMargin = boardWdith + v1;
		endMargin = boardWdith + remain - v1;
		spacing = gap;
		this.cellWidth = itemWidth + spacing + spacing;
	}
	
	static int localColunmCount = 0;

	/**
	 * Caches the itemWidth of a fresh instance, which also replaces the shared instance; it is
	 * recomputed while the cached value is 0.
	 */
	public static int getCachedColumnCount() {
		if(localColunmCount==0){
			instance = new GridLayoutConfig();
			localColunmCount = instance.itemWidth ;
		}
		return localColunmCount;
	}
	
	public void updateLayout() {
		computeLayout(DisplayUtil.screenWidth);
	}
}
