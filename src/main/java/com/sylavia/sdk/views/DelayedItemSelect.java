/*
 * Calls the menu's onItemSelected hook with the item at the clicked position; ItemClickListener
 * posts it 300 ms after the click, once dismissal has started.
 */
package com.sylavia.sdk.views;

/* package */ class DelayedItemSelect implements Runnable {
    final ItemClickListener outer;
    private final int position;

    /* package */ DelayedItemSelect(ItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    public void run() {
        outer.menu.onItemSelected((ToolButton)outer.menu.items.get(this.position));
    }

}
