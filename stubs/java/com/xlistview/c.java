package com.xlistview;

/**
 * Stand-in for the listener of the outside pull-to-refresh list {@link XListView} (its
 * obfuscated name is kept): told when the list is pulled down to refresh, or asked for more.
 */
public interface c {
	void onRefresh();

	void onLoadMore();
}
