/*
 * Copies five views from the activity layout into ListActivity's fields by resource id, and nulls
 * them again on unbind. findRequiredView fails when an id is missing from the layout, so every id
 * here must exist in it; the quoted string only names the field in that error.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.view.View;

import butterknife.ButterKnife;

import ralteNex.miniApp.WCleaner.R;

/**
 * Binds and unbinds the views of {@link ListActivity}.
 */
public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.titles, "field 'titleIndicator'");
        target.titleIndicator = finder.castView(view, R.id.titles, "field 'titleIndicator'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.lista_tamano, "field 'tvListSize'");
        target.tvListSize = finder.castView(view, R.id.lista_tamano, "field 'tvListSize'");
        view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
        target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.titleIndicator = null;
        target.mPager = null;
        target.tvListSize = null;
        target.mAdView = null;
    }
}
