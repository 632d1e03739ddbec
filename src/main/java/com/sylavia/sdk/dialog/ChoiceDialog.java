/*
 * Builds a dialog with no title bar from an inflated layout that holds a title, a message, three
 * fixed buttons, a checkbox and a toolbar. Each setFirstButton, setSecondButton or setThirdButton
 * call goes through addButton, which makes that button visible, labels it and routes its clicks
 * through ButtonClickListener with the number 1, 2 or 3. The toolbar's weight sum is set to the
 * number of addButton calls so far. The checkbox can be hidden or queried after the user answers.
 */
package com.sylavia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public final class ChoiceDialog extends Dialog {
	/**
	 * Counts addButton calls, repeated calls for the same button included, and is used as the
	 * toolbar's weight sum.
	 */
	int buttonCount = 0;
	View contentView;
	LinearLayout toolbar;
	
	public ChoiceDialog(Context context, String title, String message ) {
		super(context);

		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		// Inflated with no parent, so the view is attached only by setContentView below.
		this.contentView = LayoutInflater.from(context).inflate(Layout.decision_dialog, null);

		((TextView)contentView.findViewById(ViewIds.title)).setText(title);
		((TextView)contentView.findViewById(ViewIds.message)).setText(message);

		this.toolbar =	(LinearLayout)contentView.findViewById(ViewIds.toolbar);
		this.setContentView(contentView);
	}

	/**
	 * Finds the button by view id, shows it, sets its text and installs a listener that reports
	 * which together with this dialog.
	 */
	protected Button addButton(int id, int which, String text, OnClickListener listener) {
		Button result = (Button)contentView.findViewById(id);

		buttonCount++;
		// After two buttons are added the weight sum is 2; after a third it is 3.
		toolbar.setWeightSum(buttonCount);

		result.setVisibility(View.VISIBLE);
		result.setText(text);
		result.setOnClickListener(new ButtonClickListener(this, listener, which ));

		return result;
	}

	public Button setFirstButton(String text, OnClickListener listener) {
		return addButton(ViewIds.button1, 1, text, listener);
	}

	public Button setSecondButton(String text, OnClickListener listener) {
		return addButton(ViewIds.button2, 2, text, listener);
	}

	public Button setThirdButton(String text, OnClickListener listener) {
		return addButton(ViewIds.button3, 3, text, listener);
	}

	public void hideCheckBox() {
		contentView.findViewById(ViewIds.checkBox1).setVisibility(View.GONE);
	}

	public boolean isCheckBoxChecked() {
		CheckBox result = (CheckBox)contentView.findViewById(ViewIds.checkBox1);

		return result.isChecked();
	}
}
