// Stand-in for MultiType's ItemViewBinder (me.drakeet.multitype): creates and binds the holders of
// one item class. The two methods keep the short names the binders override.
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Creates a holder.
     */
    protected abstract VH b(LayoutInflater inflater, ViewGroup parent);

    /**
     * Binds the item to the holder.
     */
    protected abstract void a(VH holder, T item);
}
