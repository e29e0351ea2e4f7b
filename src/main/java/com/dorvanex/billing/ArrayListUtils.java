/*
 * Copies an array into a read-only list, throwing NullPointerException at the first null element.
 * An empty array yields an empty list.
 */
package com.dorvanex.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ArrayListUtils {
    public static List fromArray(Object[] objects)
    {
        ArrayList list = new ArrayList(objects.length);
        for (Object object : objects) {
            Objects.requireNonNull(object);
            list.add(object);
        }
        return Collections.unmodifiableList(list);
    }
}
