// Stand-in for the obfuscated object-pool library (org.a.a.a.a): the pool.
package org.a.a.a.a;

import java.util.ArrayList;

/**
 * An object pool: e() hands out an object given back earlier through its h_(), or a new one made
 * by a(); either way the object's z() runs first.
 */
public abstract class b {
    private final ArrayList<c> free = new ArrayList<c>();

    /** Makes a new object for the pool; it must be a c. */
    protected abstract Object a();

    public Object e() {
        c item;
        if (free.isEmpty()) {
            item = (c) a();
            item.pool = this;
        } else {
            item = free.remove(free.size() - 1);
            item.free = false;
        }
        item.z();
        return item;
    }

    final void recycle(c item) {
        free.add(item);
    }
}
