/*
 * Stand-in for the support library's FragmentManager: wraps the activity's framework
 * FragmentManager so that the pager adapter can put page fragments into their container.
 */
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
