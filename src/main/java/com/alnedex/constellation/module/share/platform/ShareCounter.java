package com.alnedex.constellation.module.share.platform;

import java.util.HashMap;

/**
 * Counts registrations by name. Once every name has been removed, onAllRemoved runs.
 */
public abstract class ShareCounter {

    protected HashMap<String, Integer> classCounts = null;

    protected void increment(String simpleName) {
        if (classCounts == null) {
            classCounts = new HashMap<>();
        }

        // The same name may register several times; each call adds one.
        if (classCounts.containsKey(simpleName)) {
            classCounts.put(simpleName, classCounts.get(simpleName) + 1);
        } else {
            classCounts.put(simpleName, 1);
        }
    }

    /**
     * Undoes one increment for the name; the name goes once its count reaches zero. It needs a
     * prior increment, because the map is created there.
     */
    public void decrement(String simpleName) {
        if (classCounts.containsKey(simpleName) && classCounts.get(simpleName) > 1)
            classCounts.put(simpleName, classCounts.get(simpleName) - 1);
        else
            classCounts.remove(simpleName);

        // This also fires for an unknown name when the map is already empty.
        if (classCounts.size() <= 0) {
            onAllRemoved();
        }
    }

    protected abstract void onAllRemoved();
}
