/*
 * Fills ListHolder's four view fields from a row layout and clears them again. bind looks up each
 * id as a required view, so a layout without one of them fails at binding, and casts each result
 * to its field's widget type. unbind nulls the same fields so the holder drops its view
 * references.
 */
package ralteNex.miniApp.WCleaner.view.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ralteNex.miniApp.WCleaner.R;

public class ListHolder$$ViewBinder<T extends ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // container is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.item_list_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.item_list_iv, "field 'image'");
    target.image = finder.castView(view, R.id.item_list_iv, "field 'image'");
    view = finder.findRequiredView(source, R.id.item_list_tv, "field 'text'");
    target.text = finder.castView(view, R.id.item_list_tv, "field 'text'");
    view = finder.findRequiredView(source, R.id.item_list_cb, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.item_list_cb, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.image = null;
    target.text = null;
    target.checkbox = null;
  }
}
