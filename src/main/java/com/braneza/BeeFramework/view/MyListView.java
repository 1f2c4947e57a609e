/*
 * A list view that declines to take over a scroll gesture touching the banner or grid views placed
 * in its public fields, so those children keep the swipe. Each intercept check is also fed to a
 * gesture detector whose scroll callback does the hit tests.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.external.maxwin.view.XListView;

public class MyListView extends XListView{

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	public FrameLayout bannerView;
	public FrameLayout indexGridView;

	public MyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		this.setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// The non-short-circuit & makes the detector see every event even when the parent says no,
		// and interception happens only when both return true.
		return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
	}

	// 滑动落在轮播图或宫格区域内时不拦截，交给子视图处理
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// A null field is skipped. Both the gesture's start point and its current point are
			// tested, so a drag entering the banner from outside is also released.
			if (null != bannerView) {
				Rect rect = new Rect();
				bannerView.getHitRect(rect);
				if (e1 != null) {
					int x = (int) (e1.getX());
					int y = (int) (e1.getY());
					if (rect.contains(x, y)) {
						return false;
					}
				}
				if (e2 != null) {
					int x = (int) (e2.getX());
					int y = (int) (e2.getY());
					if (rect.contains(x, y)) {
						return false;
					}
				}

			}
			if (null != indexGridView) {
				Rect rect = new Rect();
				indexGridView.getHitRect(rect);
				if (e1 != null) {
					int x = (int) (e1.getX());
					int y = (int) (e1.getY());
					if (rect.contains(x, y)) {
						return false;
					}
				}
				if (e2 != null) {
					int x = (int) (e2.getX());
					int y = (int) (e2.getY());
					if (rect.contains(x, y)) {
						return false;
					}
				}

			}

			return true;
		}
	}
}
