package com.sylavia.android.views;

import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.dialog.ChoiceDialog;
import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.network.AppContext;

import java.util.concurrent.CountDownLatch;

/**
 * Asks the user a question from a worker thread: the ChoiceDialog is shown on the main thread and
 * the calling thread waits until a button is pressed or the dialog is cancelled. The answer's
 * index is the question kind, count the chosen action and checked the "apply to all" box.
 * Actions: 1 overwrite, 4 rename, 5 skip, 6 stop, 7 yes, 8 no.
 */
public class FileConflictPrompter implements Runnable, DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	private final Context context;
	private final CountDownLatch answered = new CountDownLatch(1);
	private final DialogOptions result = new DialogOptions();
	private String title;
	private String message;
	private String[] labels;
	/**
	 * Action for each button number (1 to 3); slot 0 is the action when the dialog is cancelled.
	 */
	private int[] actions;
	private boolean withCheckBox;
	private ChoiceDialog dialog;

	public FileConflictPrompter() {
		this(ActivityNavigator.getCurrentActivity());
	}

	public FileConflictPrompter(Context context) {
		this.context = context;
	}

	/**
	 * kind 1: the destination exists; 2: copying failed; 3: moving failed.
	 */
	public DialogOptions resolveConflict(int kind, String source, String destination) {
		result.index = kind;
		withCheckBox = true;
		if (kind == 1) {
			title = "文件已存在";
			message = "目标位置已有同名文件：\n" + destination;
			labels = new String[] {"覆盖", "重命名", "跳过"};
			actions = new int[] {5, 1, 4, 5};
		} else {
			title = kind == 2 ? "复制失败" : "移动失败";
			message = "无法处理文件：\n" + source;
			labels = new String[] {"跳过", "终止"};
			actions = new int[] {6, 5, 6};
		}
		return ask();
	}

	/**
	 * A yes/no question; count is 7 for yes and 8 for no or cancel.
	 */
	public DialogOptions showDialog(String title, String message) {
		this.title = title;
		this.message = message;
		labels = new String[] {"是", "否"};
		actions = new int[] {8, 7, 8};
		withCheckBox = false;
		return ask();
	}

	private DialogOptions ask() {
		AppContext.postOnMainThread(this);
		try {
			answered.await();
		} catch (InterruptedException e) {
			result.count = actions[0];
		}
		return result;
	}

	@Override
	public void run() {
		dialog = new ChoiceDialog(context, title, message);
		dialog.setOnCancelListener(this);
		if (!withCheckBox) {
			dialog.hideCheckBox();
		}
		dialog.setFirstButton(labels[0], this);
		dialog.setSecondButton(labels[1], this);
		if (labels.length > 2) {
			dialog.setThirdButton(labels[2], this);
		}
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		result.checked = withCheckBox && dialog.isCheckBoxChecked();
		result.count = actions[which];
		dialog.dismiss();
		answered.countDown();
	}

	@Override
	public void onCancel(DialogInterface d) {
		result.count = actions[0];
		answered.countDown();
	}
}
