/*
 * Binds ListFragment's recyclerView to the view with id frg_list_rv when ButterKnife.bind runs,
 * and nulls it again on unbind.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ralteNex.miniApp.WCleaner.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.frg_list_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frg_list_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
