/*
 * ListView subclass that adds only the code and XML-inflation constructors, so it behaves exactly
 * as ListView does.
 */
package com.sylavia.sdk.views.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Base of ListViewEx: a plain ListView.
 */
public class ScrollableListView extends ListView {

	public ScrollableListView(Context context) {
		super(context);
	}

	public ScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
