// Stand-in for the Android support library's ViewPager in this project (not the real library): a
// small pager that shows one page at a time, full size, and moves one page per horizontal swipe. Like
// the library's pager, it keeps the pages beside the current one made.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
	public interface OnPageChangeListener {
		/**
		 * The library's listener also has onPageScrollStateChanged, and its onPageScrolled takes a
		 * third, pixel offset.
		 */
		void onPageScrolled(int position, float offset);

		void onPageSelected(int position);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	/** the made pages by position: the current one and those beside it */
	private final SparseArray<Object> pages = new SparseArray<>();
	private float downX;
	/** the page the drag began on: like the library's pager, a drag is measured from it */
	private int downPage;
	private final int touchSlop;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		for (int i = 0; i < pages.size(); i++)
			this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
		pages.clear();
		this.adapter = adapter;
		current = 0;
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	/** The stand-in moves at once, smoothly or not. */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null)
			return;
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == current)
			return;
		current = item;
		if (isLaidOut())
			populate();
		requestLayout();
		if (listener != null)
			listener.onPageSelected(item);
	}

	/** Makes the current page, then those beside it, and drops the others; pages are made once the pager is measured. */
	private void populate() {
		if (adapter == null)
			return;
		for (int i = pages.size() - 1; i >= 0; i--)
			if (Math.abs(pages.keyAt(i) - current) > 1) {
				adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
				pages.removeAt(i);
			}
		for (int position : new int[] { current, current - 1, current + 1 })
			if (position >= 0 && position < adapter.getCount() && pages.get(position) == null)
				pages.put(position, adapter.instantiateItem(this, position));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		populate();
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(width, height);
	}

	/** Each page lies as many widths from the current one as its position, so only the current one shows. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int left = 0;
			for (int p = 0; p < pages.size(); p++)
				if (adapter.isViewFromObject(getChildAt(i), pages.valueAt(p)))
					left = (pages.keyAt(p) - current) * (r - l);
			getChildAt(i).layout(left, 0, left + r - l, b - t);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downPage = current;
		}
		// The library also leaves a drag to the page when it moves more up or down than sideways.
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
	}

	/** A drag reports how far it is from the page on its left; lifted past the touch slop, it moves one page from where it began. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dragged = downX - event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downPage = current;
			return true;
		case MotionEvent.ACTION_MOVE:
			int target = dragged > 0 ? downPage + 1 : downPage - 1;
			if (listener != null && adapter != null && getWidth() > 0 && target >= 0 && target < adapter.getCount()) {
				float fraction = Math.min(Math.abs(dragged) / getWidth(), 1);
				listener.onPageScrolled(Math.min(downPage, target), dragged > 0 ? fraction : 1 - fraction);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// The library turns a page on lift only for a fling or a drag past part of a page;
			// here any drag past the touch slop turns one.
			if (Math.abs(dragged) > touchSlop)
				setCurrentItem(dragged > 0 ? downPage + 1 : downPage - 1);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
