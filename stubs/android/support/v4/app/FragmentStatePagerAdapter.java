/*
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is the fragment that
 * getItem makes, added to the pager through the framework FragmentManager; only the page shown
 * takes part in the options menu. Pages restored by the framework are replaced by new ones.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private Fragment primary;
    private boolean restoredDropped;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        android.app.FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        // Pages that the framework restored after a recreation are dropped; getItem makes them anew.
        if (!restoredDropped)
            for (android.app.Fragment restored : fragmentManager.manager.getFragments())
                if (restored.getId() == container.getId())
                    transaction.remove(restored);
        restoredDropped = true;
        transaction.add(container.getId(), fragment).commit();
        fragmentManager.manager.executePendingTransactions();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primary) {
            if (primary != null)
                primary.setMenuVisibility(false);
            primary = (Fragment) object;
            primary.setMenuVisibility(true);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
