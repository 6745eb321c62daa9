/*
 * Two flags drive the list. refreshing is set when a pull passes the threshold and cleared only by
 * stopRefresh; loading is set by startLoadMore and cleared only by stopLoadMore. The listener must
 * call these when its work ends, or no further refresh or load will start. onTouchEvent turns drag
 * distance into header height, and onScrollStateChanged and the footer's click both go through
 * startLoadMore.
 */
package com.selsavo.kst91.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Its one header row is position 0, so the
 * adapter's rows start at position 1. Pulling the header down and letting go calls onRefresh;
 * the footer (while pull-load is enabled) calls onLoadMore when tapped or when a scroll upward
 * stops at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView header, footer;
	private int refreshHeight; // 松开即刷新的下拉高度
	/**
	 * A lastY of -1 marks that no drag is in progress; downY is where the current gesture began
	 * and is used to tell whether it moved up.
	 */
	private float lastY = -1, downY;
	private boolean refreshing, loading, pullLoadEnable, pullUp;
	private String refreshTime;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 90 px at density 1.5.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		// A height of 0 keeps the header invisible until a pull.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so tapping it does nothing.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(refreshHeight);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	/** 显示或去掉“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		// These guards keep the footer from being added twice or removed when it is absent.
		if (enable && !pullLoadEnable) {
			addFooterView(footer, null, false);
		} else if (!enable && pullLoadEnable) {
			removeFooterView(footer);
		}
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Collapses only while a refresh is running, so a stray call leaves a partly pulled
			// header alone.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		// Runs unconditionally, so calling it with no load in progress just resets the footer
		// text.
		loading = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	private void setHeaderHeight(int h) {
		// Clamped at 0 because an upward drag can make the requested height negative.
		header.getLayoutParams().height = Math.max(h, 0);
		// The label follows the state; with refreshHeight 90, a height of 95 shows 松开刷新 and 60
		// shows 下拉刷新.
		header.setText(refreshing ? "正在刷新..." : h >= refreshHeight ? "松开刷新" : "下拉刷新");
		if (refreshTime != null) {
			header.append("\n最后更新：" + refreshTime);
		}
		header.requestLayout();
	}

	private void startLoadMore() {
		// Loads never overlap with each other or with a refresh, and nothing starts without a
		// listener.
		if (pullLoadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getRawY();
			pullUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 按下落在可点击的行上时，列表从移动才开始收到事件
			if (lastY == -1) {
				lastY = downY = ev.getRawY();
			}
			// dy is the movement since the previous event; it is halved below, so a 40 px drag
			// adds 20 px of header.
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Compared with downY rather than lastY, so the direction is the net movement since
			// the press.
			pullUp = ev.getRawY() < downY;
			int h = header.getLayoutParams().height;
			// 在顶部往下拉时，头部跟着变高
			if (!refreshing && getFirstVisiblePosition() == 0 && (h > 0 || dy > 0)) {
				setHeaderHeight(h + (int) (dy / 2));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				// Without a listener, letting go collapses the header even past the threshold.
				if (header.getLayoutParams().height >= refreshHeight && listener != null) {
					refreshing = true;
					// While refreshing, the header is held at exactly the threshold height.
					setHeaderHeight(refreshHeight);
					listener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event is still passed to ListView, so normal scrolling and row clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 往上滑到底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE && pullUp && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
