// Stand-in for the MVP framework's Preconditions (not the library's code; written from this app's calls).
package me.jessyan.art.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
