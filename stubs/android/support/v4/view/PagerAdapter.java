// Stand-in for the Android support library's pager adapter in this project (not the real library).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds the page's view to the container and answers the page's key. */
	public abstract Object instantiateItem(View container, int position);

	/**
	 * Abstract here; the library's default ends in an UnsupportedOperationException.
	 */
	public abstract void destroyItem(ViewGroup container, int position, Object object);
}
