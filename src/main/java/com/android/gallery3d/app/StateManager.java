package com.android.gallery3d.app;

import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of screens in a BaseActivity. Only the top one is set up while the activity is
 * resumed; finishing the last one finishes the activity.
 */
public class StateManager {
	private final BaseActivity activity;
	private final Stack stack = new Stack();
	private boolean resumed = false;

	StateManager(BaseActivity activity) {
		this.activity = activity;
	}

	public void startState(Class type, Bundle data) {
		ActivityDelegate state;
		try {
			state = (ActivityDelegate) type.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
		if (resumed && !stack.isEmpty())
			top().releaseReceivers();
		state.attach(activity, data);
		stack.push(state);
		state.loadBackgroundColor(null, data);
		if (resumed)
			state.setupState();
	}

	/**
	 * Starts again the top screen that saveState wrote.
	 */
	public void restoreState(Bundle saved) {
		String type = saved.getString("state-class");
		if (type == null)
			return;
		try {
			startState(Class.forName(type), saved.getBundle("state-data"));
		} catch (ClassNotFoundException e) {
		}
	}

	void saveState(Bundle out) {
		if (!stack.isEmpty()) {
			out.putString("state-class", top().getClass().getName());
			out.putBundle("state-data", top().savedState);
		}
	}

	/**
	 * Takes the screen off the stack and shows the one below, or finishes the activity when none is
	 * left.
	 */
	public void finishState(ActivityDelegate state) {
		if (state.isFinishRequested() || !stack.contains(state))
			return;
		state.requestFinish();
		boolean wasTop = state == top();
		if (resumed && wasTop)
			state.releaseReceivers();
		stack.remove(state);
		if (stack.isEmpty())
			activity.finish();
		else if (resumed && wasTop)
			top().setupState();
	}

	public int size() {
		return stack.size();
	}

	ActivityDelegate top() {
		return stack.isEmpty() ? null : (ActivityDelegate) stack.peek();
	}

	void resume() {
		if (resumed)
			return;
		resumed = true;
		if (!stack.isEmpty())
			top().setupState();
	}

	void pause() {
		if (!resumed)
			return;
		resumed = false;
		if (!stack.isEmpty())
			top().releaseReceivers();
	}
}
