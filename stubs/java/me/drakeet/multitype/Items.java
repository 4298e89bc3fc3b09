// Stand-in for MultiType's Items: the list a MultiTypeAdapter shows.
package me.drakeet.multitype;

import java.util.ArrayList;
import java.util.Collection;

public class Items extends ArrayList<Object> {

    public Items() {
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
