package com.dorvanex.billing;

import java.util.List;

/** Static utility methods pertaining to singleton {@code List} instances. */
public abstract class SingletonListUtils {
    /**
     * Returns an unmodifiable one-element list. A null object throws NullPointerException.
     */
    public static List of(Object object) {
        return ArrayListUtils.fromArray(new Object[]{object});
    }
}
