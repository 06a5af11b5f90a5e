/* Stand-in for the page indicator library: a dot for each page of a ViewPager, the current one filled. */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private OnPageChangeListener listener;
	private int current;
	private float gap = 20;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		// Ignores attrs, unlike the library, which reads radius and colours from them.
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	public void setViewPager(ViewPager viewPager) {
		// Accepts a pager without an adapter, where the library throws IllegalStateException.
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	/** Sets the gap between the dots' centres, in pixels. */
	public void setPadding(float gap) {
		this.gap = gap;
		invalidate();
	}

	public void setOnPageChangeListener(OnPageChangeListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float left = (getWidth() - (count - 1) * gap) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * gap, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// The filled dot ignores scrolling, unlike the library's.
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
