/*
 * Connects MainActivity's annotated fields and click handler to the inflated views. bind looks up
 * ten TextViews by ID and assigns them to the matching fields. It then attaches a listener to each
 * of the eighteen link and delete views, and every listener forwards the click to
 * MainActivity.onClick, where the view ID decides the action. unbind clears the TextView fields
 * but leaves the listeners on the views. bind must run after the layout is set, since every lookup
 * requires its view to be present.
 */
package ralteNex.miniApp.WCleaner.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ralteNex.miniApp.WCleaner.R;

/**
 * T is bounded to MainActivity so the fields and onClick can be reached directly. They are
 * package-private, which is why this class must share MainActivity's package.
 */
public class MainActivity$$ViewBinder<T extends ralteNex.miniApp.WCleaner.controller.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, and finder supplies the way that search is done
   * for it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with a message naming the field when the ID is absent, so a removed
    // or renamed view fails at bind time rather than as a null later on.
    view = finder.findRequiredView(source, R.id.main_tv1, "field 'memoria'");
    // castView casts the found view to the field's type, here TextView.
    target.memoria = finder.castView(view, R.id.main_tv1, "field 'memoria'");
    view = finder.findRequiredView(source, R.id.main_perfilestext, "field 'aPerfilesText'");
    target.aPerfilesText = finder.castView(view, R.id.main_perfilestext, "field 'aPerfilesText'");
    view = finder.findRequiredView(source, R.id.main_bgtext, "field 'aBgText'");
    target.aBgText = finder.castView(view, R.id.main_bgtext, "field 'aBgText'");
    view = finder.findRequiredView(source, R.id.main_audiotext, "field 'aAudioText'");
    target.aAudioText = finder.castView(view, R.id.main_audiotext, "field 'aAudioText'");
    view = finder.findRequiredView(source, R.id.main_voicetext, "field 'aVoiceText'");
    target.aVoiceText = finder.castView(view, R.id.main_voicetext, "field 'aVoiceText'");
    view = finder.findRequiredView(source, R.id.main_imagentext, "field 'aImagenesText'");
    target.aImagenesText = finder.castView(view, R.id.main_imagentext, "field 'aImagenesText'");
    view = finder.findRequiredView(source, R.id.main_animatedtext, "field 'aAnimatedText'");
    target.aAnimatedText = finder.castView(view, R.id.main_animatedtext, "field 'aAnimatedText'");
    view = finder.findRequiredView(source, R.id.main_videotext, "field 'aVideosText'");
    target.aVideosText = finder.castView(view, R.id.main_videotext, "field 'aVideosText'");
    view = finder.findRequiredView(source, R.id.main_documenttext, "field 'aDocumentsText'");
    target.aDocumentsText = finder.castView(view, R.id.main_documenttext, "field 'aDocumentsText'");
    view = finder.findRequiredView(source, R.id.main_copiastext, "field 'aCopiasText'");
    target.aCopiasText = finder.castView(view, R.id.main_copiastext, "field 'aCopiasText'");
    // Each of the eighteen IDs gets its own listener instance, and all of them call the same
    // target.onClick; the order in which they are attached has no effect.
    view = finder.findRequiredView(source, R.id.main_perfileslink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The clicked view is passed through unchanged, so onClick can switch on its ID.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_bglink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_audiolink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_voicelink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_imagenlink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_animatedlink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_videolink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_documentlink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_copiaslink, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Delete buttons are wired exactly like the link views; onClick tells them apart only by ID.
    view = finder.findRequiredView(source, R.id.main_perfileseliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_audioeliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_imageneliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_animatedeliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_videoeliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_documenteliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_copiaseliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_bgeliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.main_voiceeliminar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the view fields are cleared. The listeners set in bind stay on the views and still refer
   * to the target until the views themselves are discarded.
   */
  @Override public void unbind(T target) {
    target.memoria = null;
    target.aPerfilesText = null;
    target.aBgText = null;
    target.aAudioText = null;
    target.aVoiceText = null;
    target.aImagenesText = null;
    target.aAnimatedText = null;
    target.aVideosText = null;
    target.aDocumentsText = null;
    target.aCopiasText = null;
  }
}
