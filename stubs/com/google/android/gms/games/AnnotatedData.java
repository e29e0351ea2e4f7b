package com.google.android.gms.games;

/**
 * Stand-in (see PlayGames): a loaded value, null where there is none.
 */
public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
