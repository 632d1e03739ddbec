package com.sylavia.sdk.views;

/**
 * Posted by hide: once the panel has slid away, the trigger comes back, sliding up when riseAnim
 * is set.
 */
class DelayedHideTask implements Runnable {
	final ActionPanel panel;
	private final boolean riseAnim;

	DelayedHideTask(ActionPanel panel, boolean riseAnim) {
		this.panel = panel;
		this.riseAnim = riseAnim;
	}

	@Override
	public void run() {
		panel.showTrigger(riseAnim);
	}
}
