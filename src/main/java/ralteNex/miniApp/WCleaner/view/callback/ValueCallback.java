/*
 * Callback that receives one value typed only as Object.
 */
package ralteNex.miniApp.WCleaner.view.callback;

public interface ValueCallback {

    void onValue(Object object);
}
