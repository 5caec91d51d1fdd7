/*
 * Stand-in for the support library's RecyclerView: a vertical scrolling list (the framework
 * ListView does the scrolling and recycling) whose rows are view holders made and bound by the
 * adapter.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Rows are always laid out as a vertical list, which is what the app asks for.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }
}
