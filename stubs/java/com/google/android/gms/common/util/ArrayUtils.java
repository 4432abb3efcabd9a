/* Stand-in for Google Play services base 17.x (com.google.android.gms:play-services-base/-basement), which no registry here serves. */
package com.google.android.gms.common.util;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static Integer[] toWrapperArray(int[] array) {
        if (array == null) {
            return null;
        }
        Integer[] boxed = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            boxed[i] = array[i];
        }
        return boxed;
    }
}
