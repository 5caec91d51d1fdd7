/*
 * Shows a folder's file lists in a ViewPager, with a footer giving the file count and total size.
 * The folder id comes from saved state first, then from the launch intent. Through
 * FileCleaner.isMediaCategory it decides whether there are one or two pages, which must be settled
 * before the adapter is created because getCount reads pageCount. Footer counts arrive two ways:
 * onFilesChanged through the fragments' listener interface, and onPageSelected, which reads the
 * stored fragment's fileCount and totalBytes. A banner ad is requested only when Config.enabled is
 * set.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

import ralteNex.miniApp.WCleaner.Config;
import ralteNex.miniApp.WCleaner.FileCleaner;
import ralteNex.miniApp.WCleaner.R;

public class ListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ListFragment.FolderChangeListener {
    /**
     * Starts at 1, and only updatePageCount raises it to 2; getCount and onPageSelected both read
     * it.
     */
    private int pageCount = 1;
    /**
     * Stays 0 when neither saved state nor the intent extras hold "folder".
     */
    private int folderId;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.titles)
    TitlePageIndicator titleIndicator;
    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.lista_tamano)
    TextView tvListSize;
    @Bind(R.id.adView)
    AdView mAdView;
    PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must run after setContentView so the @Bind fields are filled before the toolbar and
        // pager are used.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null && savedInstanceState.containsKey("folder")) {
            folderId = savedInstanceState.getInt("folder");
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null && b.containsKey("folder")) {
                folderId = getIntent().getExtras().getInt("folder");
            }
        }
        updatePageCount();

        pagerAdapter = new ListPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // The title indicator is wired to the pager only when there are two pages; with one page
        // it is hidden and no page listener is attached.
        if (pageCount > 1) {
            titleIndicator.setViewPager(mPager);
            titleIndicator.setOnPageChangeListener(this);
        } else {
            titleIndicator.setVisibility(View.GONE);
        }

        if (Config.enabled) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Once an ad has loaded, the ad view's height is switched to wrap content.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mAdView.setLayoutParams(lp);
                }
            });
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent res) {
        super.onActivityResult(requestCode, resultCode, res);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same "folder" key that onCreate checks before the intent extras, so a
        // recreated activity keeps its folder.
        outState.putInt("folder", folderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position < pageCount) {
            Log.e("LIST", "onPageChanged");
            // Assumes getItem stored the fragment for this page at the same index.
            ListFragment fragment = ((ListPagerAdapter) pagerAdapter).fragments.get(position);
            showCounts(fragment.fileCount, fragment.totalBytes);
        }
    }

    /**
     * Updates the footer with the counts reported through the fragment listener interface.
     */
    @Override
    public void onFilesChanged(int count, long totalBytes) {
        showCounts(count, totalBytes);
    }

    private void updatePageCount() {
        if (FileCleaner.isMediaCategory(folderId)) {
            pageCount = 2;
        }
    }

    private void showCounts(int count, long totalBytes) {
        // Builds two lines: a label with the count, then a label with the total size formatted by
        // FileCleaner.formatSize.
        tvListSize.setText(getString(R.string.numarchivos) + " " + count);
        tvListSize.append("\n" + getString(R.string.memoria2) + " " + FileCleaner.formatSize(totalBytes));
    }

    private class ListPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the first instance created for each position; onPageSelected reads its counts from
         * here.
         */
        public List<ListFragment> fragments = new ArrayList<>();

        public ListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ListFragment listFragment = ListFragment.newInstance(folderId, position);
            // Stores the fragment only while the list is shorter than position + 1. A later call
            // for a position already held returns a new fragment without replacing the stored one.
            // Indexes match positions only if pages are first requested in order.
            if (fragments.size() <= position) {
                fragments.add(listFragment);
            }
            return listFragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is recreated on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 uses the nosent title, and every other page uses the sent title.
            return position == 0 ? getString(R.string.nosent) : getString(R.string.sent);
        }
    }
}
