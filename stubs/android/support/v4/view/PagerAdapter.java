/*
 * Stand-in for the support library's PagerAdapter: supplies the pages of a ViewPager and their
 * titles.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /**
     * -1 (unchanged): a page keeps its place.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
