/*
 * Stand-in for the support library's Fragment: the framework Fragment, whose lifecycle, options
 * menu and activity results the app's fragments run through, under the support name.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
