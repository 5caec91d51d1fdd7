/*
 * Stand-in for the support library's LinearLayoutManager: the vertical layout that the
 * stand-in RecyclerView already gives.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
