// Stand-in for MultiType's OneToManyEndpoint: registers the binders of a one-to-many flow together
// with the linker that chooses among them.
package me.drakeet.multitype;

public class OneToManyEndpoint<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private final ItemViewBinder<T, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz,
            ItemViewBinder<T, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    public void withClassLinker(ClassLinker<T> linker) {
        for (ItemViewBinder<T, ?> binder : binders) {
            adapter.add(clazz, binder, linker);
        }
    }
}
