/*
 * Stand-in for the support library's ViewPager: shows one page of its adapter at a time, makes a
 * page when it is first shown and tells its listener which page was selected. Swiping is left out.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final SparseArray<Object> pages = new SparseArray<>();
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        if (adapter.getCount() > 0)
            showPage(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, while the library ViewPager clamps it into range;
        // the listener only ever gets onPageSelected, never the scroll callbacks the library also
        // sends.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem)
            return;
        showPage(item);
        if (listener != null)
            listener.onPageSelected(item);
    }

    private void showPage(int item) {
        currentItem = item;
        Object page = pages.get(item);
        if (page == null) {
            page = adapter.instantiateItem(this, item);
            pages.put(item, page);
        }
        adapter.setPrimaryItem(this, item, page);
        for (int i = 0; i < getChildCount(); i++)
            updateVisibility(getChildAt(i));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateVisibility(child);
    }

    private void updateVisibility(View child) {
        Object page = pages.get(currentItem);
        child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
    }
}
