package com.sylavia.sdk.views;

/**
 * Runs 100 ms after the finger leaves the bar: clears the highlight and runs the click of the
 * pressed slot, the "more" button on the overflow slot.
 */
class ResetPressedTask implements Runnable {
	final ToolMenuView owner;

	ResetPressedTask(ToolMenuView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int index = owner.selectedIndex;
		owner.selectedIndex = -1;
		owner.invalidate();
		int size = owner.visibleItems.size();
		if (index < 0 || index >= size || index >= owner.maxItems) {
			return;
		}
		ToolButton button = (index == owner.maxItems - 1 && size > owner.maxItems)
				? owner.getMoreToolButton() : (ToolButton) owner.visibleItems.get(index);
		if (button != null && button.isEnabled()) {
			button.performClick(owner);
		}
	}
}
