/*
 * Shows a PopupWindow centred on the parent at the given offset with touch and focus turned on,
 * and wires its list so that any key dismisses it.
 */
package com.sylavia.sdk.views;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telteria.resources.StyleIds;

public class PopupHelper {

	public static void showPopup(final PopupWindow wnd, View parent, ListView listView,
			int x, int y) {
		wnd.setTouchable(true);
		wnd.setFocusable(true);
		wnd.setOutsideTouchable(true);
		wnd.setBackgroundDrawable(null);
		wnd.setAnimationStyle(StyleIds.AnimationPopup);
		wnd.showAtLocation(parent, Gravity.CENTER, x, y);
		// Focus stays on only until the posted FocusResetTask runs on the parent's message queue.
		listView.setOnKeyListener(new DismissOnKeyListener(wnd));
		parent.post(new FocusResetTask(wnd));
	}
}
