// Stand-in for the obfuscated object-pool library (org.a.a.a.a): a pooled object.
package org.a.a.a.a;

/**
 * An object that a pool b hands out. z() runs each time the pool hands it out; h_() gives it
 * back to that pool for reuse.
 */
public abstract class c {
    b pool;
    boolean free;

    public abstract void z();

    public void h_() {
        if (pool != null && !free) {
            free = true;
            pool.recycle(this);
        }
    }
}
