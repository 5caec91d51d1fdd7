/*
 * Callback that reports which list position a user clicked.
 */
package ralteNex.miniApp.WCleaner.view.callback;

public interface PositionListener {

    void onPositionClick(int position);
}
