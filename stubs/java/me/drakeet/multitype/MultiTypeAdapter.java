// Stand-in for MultiType's MultiTypeAdapter: a RecyclerView adapter that draws each item with the
// binder registered for its class.
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<?> items;
    // One row per (class, binder); the row index is the view type. linker is null for a
    // one-to-one registration.
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder> binders = new ArrayList<>();
    private final List<ClassLinker> linkers = new ArrayList<>();

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    /**
     * The very list given to the constructor, so changes to it show after a notify call.
     */
    public List<?> getItems() {
        return items;
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        add(clazz, binder, null);
    }

    public <T> OneToManyFlow<T> register(Class<? extends T> clazz) {
        return new OneToManyFlow<>(this, clazz);
    }

    void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The exact class wins over a superclass. For a one-to-many class, the row whose binder has
     * the class the linker names.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int type = classes.indexOf(item.getClass());
        for (int i = 0; type < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(item.getClass())) {
                type = i;
            }
        }
        if (type < 0) {
            throw new IllegalStateException("No ItemViewBinder registered for " + item.getClass());
        }
        ClassLinker linker = linkers.get(type);
        if (linker != null) {
            Class<?> binderClass = linker.index(item);
            for (int i = type; i < classes.size(); i++) {
                if (classes.get(i) == classes.get(type) && binders.get(i).getClass() == binderClass) {
                    return i;
                }
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).b(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).a(holder, items.get(position));
    }
}
