package toolkit.common.util;

import java.util.List;
import java.util.Random;

public final class ListUtils {
    private static final Random RANDOM = new Random();

    private ListUtils() {
    }

    /** One element picked at random; null for a null or empty list. */
    public static <T> T pickOne(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(RANDOM.nextInt(list.size()));
    }
}
