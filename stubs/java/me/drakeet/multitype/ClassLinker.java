// Stand-in for MultiType's ClassLinker: picks the binder class for one item of a one-to-many
// registration.
package me.drakeet.multitype;

public interface ClassLinker<T> {

    Class<? extends ItemViewBinder<T, ?>> index(T t);
}
