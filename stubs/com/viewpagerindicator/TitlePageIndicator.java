/*
 * Stand-in for the view-pager indicator library's TitlePageIndicator: a row of the pager's page
 * titles, the selected one marked; tapping a title shows that page, and page changes are handed
 * on to the listener set here.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one TextView per page once, in setViewPager, so the titles stay fixed; the library's
 * indicator is a View that draws its titles.
 */
public class TitlePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        removeAllViews();
        // A pager without an adapter throws NullPointerException here, not the library's
        // IllegalStateException.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 16, 0, 16);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        markSelected(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++)
            ((TextView) getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
        if (listener != null)
            listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onPageScrollStateChanged(state);
    }
}
