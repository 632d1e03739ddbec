/*
 * Keeps a bit mask: add sets bits, remove clears them, and hasFlags is true if any of the given
 * bits is set, so with flags 2, hasFlags(3) is true.
 */
package com.telteria.gallery.together.model;

public class FlagSet {
    private int reserved = 0;
    private int flags = 0;

    public void addFlags(int flag) {
        flags |= flag;
    }

    public void removeFlags(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlags(int flag) {
        return (flags & flag) != 0;
    }

    public void clearFlags() {
        flags = 0;
    }
}
