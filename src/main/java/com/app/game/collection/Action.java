/*
 * An array-backed list: add appends, growing the array when it is full, and setCount cuts the
 * tail. The iterator reads the live array and count, so its remove shifts the later items down and
 * iteration continues with the item after the removed one.
 */
package com.app.game.collection;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list kept in an array, in the order added; the array grows when full. Its iterator's remove
 * closes the gap, so the order of the rest is kept.
 */
public class Action implements Iterable<Object> {
    private Object[] items;
    /** The number of items, held in items[0..count). */
    protected int count;

    /** items is the array to fill, from 0 (its type must take what is added). */
    public Action(Object[] items) {
        this.items = items;
    }

    public final void add(Object item) {
        if (count == items.length) {
            // A full array of 8 grows to 17 slots; the +1 lets an array of length 0 grow to 1.
            items = Arrays.copyOf(items, count * 2 + 1);
        }
        items[count++] = item;
    }

    public final int size() {
        return count;
    }

    /** Keeps the first n items (n at most size()) and drops the rest. */
    public final void setCount(int n) {
        for (int i = n; i < count; i++) {
            // Dropped slots are nulled so they hold no references.
            items[i] = null;
        }
        count = n;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private int next;
            private boolean removable;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public Object next() {
                if (next >= count) {
                    throw new NoSuchElementException();
                }
                removable = true;
                return items[next++];
            }

            @Override
            public void remove() {
                if (!removable) {
                    // remove is allowed once per call to next.
                    throw new IllegalStateException();
                }
                removable = false;
                // Steps back onto the removed slot, so the next call to next returns the item that
                // slid into it: with [a, b, c], after next returns b, remove leaves [a, c] and
                // next returns c.
                next--;
                System.arraycopy(items, next + 1, items, next, count - next - 1);
                items[--count] = null;
            }
        };
    }
}
