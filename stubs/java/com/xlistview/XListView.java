package com.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteria.gallery.together.R;

/**
 * Stand-in for the outside pull-to-refresh list (XListView, listener {@link c}): an
 * ExpandableListView whose header (xlistview_header) opens while the list is pulled down at its
 * top and calls onRefresh() when let go past the header's full height; a() ends the refresh.
 * With loading more enabled a footer (xlistview_footer) calls onLoadMore() on a tap; b() ends it.
 */
public class XListView extends ExpandableListView {
	private c listener;
	private final View header;
	private final View headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final View headerArrow;
	private final View headerProgress;
	private final View footer;
	private final TextView footerHint;
	private final View footerProgress;
	private boolean pullRefresh = true;
	private boolean refreshing = false;
	private boolean pullLoad = false;
	private boolean loading = false;
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The list measures a header of height 0 as wrap_content, so the opening height is set on
		// the inflated header inside a plain wrapper.
		header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(wrapper);

		footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoad && !loading) {
					loading = true;
					footerProgress.setVisibility(View.VISIBLE);
					footerHint.setVisibility(View.INVISIBLE);
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			}
		});
	}

	public void setXListViewListener(c listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !pullLoad) {
			addFooterView(footer);
		} else if (!enable && pullLoad) {
			removeFooterView(footer);
		}
		pullLoad = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Ends a refresh: the header closes. */
	public void a() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	/** Ends loading more: the footer shows its hint again. */
	public void b() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.INVISIBLE);
			footerHint.setVisibility(View.VISIBLE);
		}
	}

	private int fullHeight() {
		return headerContent.getLayoutParams().height;
	}

	private int headerHeight() {
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
		lp.height = Math.max(0, height);
		header.setLayoutParams(lp);
		boolean ready = lp.height > fullHeight();
		headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefresh && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				// the header opens at a little over half the finger's speed
				setHeaderHeight(headerHeight() + (int) (dy / 1.8f));
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (pullRefresh && getFirstVisiblePosition() == 0 && headerHeight() > 0) {
				if (!refreshing && headerHeight() > fullHeight()) {
					refreshing = true;
					if (listener != null) {
						listener.onRefresh();
					}
				}
				setHeaderHeight(refreshing ? fullHeight() : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
