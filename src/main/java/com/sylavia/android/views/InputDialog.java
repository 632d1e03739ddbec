/*
 * Builds and shows a one-field text dialog with OK and Cancel buttons. The optional settings
 * (initial text, tip, length limit, height) are stored first and applied when showWithHeight
 * inflates the layout. OK passes the text to the FolderNameCallback, whose result decides whether
 * the dialog closes. The shown Dialog is kept in the dialog field so both button listeners can
 * dismiss it and then set it to null.
 */
package com.sylavia.android.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavia.sdk.network.DisplayUtil;
import com.telteria.resources.Layout;
import com.telteria.resources.ViewIds;

public class InputDialog {

	private String tip;
	private String initialText;
	Dialog dialog;
	private Context context;
	private String title;
	/**
	 * Zero or below means no length limit is applied.
	 */
	private int maxLength = 0;
	FolderNameCallback callback;
	
	public InputDialog(Context c, String t, String i, FolderNameCallback fn) {
		callback = fn;
		context = c;
		title = t;
		initialText = i;
	}

	public InputDialog(Context c, String t, FolderNameCallback fn) {
		callback = fn;
		context = c;
		title = t;
	}

	/**
	 * Returns this, so it can be chained before show.
	 */
	public InputDialog setTip(String value) {
		tip = value;
		return this;
	}
	
	public void show() {
		showWithHeight(0);
	}

	/**
	 * Like show, with the input limited to maxLength characters.
	 */
	public void showWithMaxLength(int maxLength) {
		this.maxLength = maxLength;
		showWithHeight(0);
	}
	
	/**
	 * hp is a height in dp. 0 keeps the layout's default field; any other value sets that height
	 * and turns off single-line mode.
	 */
	public void showWithHeight(int hp){
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup)inflater.inflate(Layout.simple_input_dialog, null);
        final Button bu = (Button) layout.findViewById(ViewIds.ok);
        final Button no = (Button) layout.findViewById(ViewIds.cancel);
        final TextView  tv = (TextView)layout.findViewById(ViewIds.tip);
        tv.setText(tip);
        tv.setVisibility(View.VISIBLE);
        final EditText et = (EditText) layout.findViewById(ViewIds.editText1);
        if(initialText!=null){
            et.setText(initialText);
            // Selects all of the initial text, so typing replaces it.
            et.setSelection(0, initialText.length());
        }
        if(maxLength>0){
        	et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if(hp!=0){
        	et.setHeight(DisplayUtil.dpToPx(hp));
        	et.setSingleLine(false);
        }
        bu.setOnClickListener(new InputDialogOkListener(this,et));
        no.setOnClickListener(new InputDialogCancelListener(this,layout));
        dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(layout).show();
        
        et.requestFocus();
        // The keyboard is requested 100 ms later by ShowKeyboardTask, after the dialog has been
        // shown.
        et.postDelayed(new ShowKeyboardTask(this,et), 100);
	}


}
