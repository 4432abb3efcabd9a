/*
 * Minimal wrapper for picking a fallback: of maps null to the shared Absent instance and anything
 * else to Present, and or returns the held value or the default. Both variants reject a null
 * default through CommonUtils.checkNotNull, even when the default would go unused.
 */
package app.message.util;

import common.util.CommonUtils;

import androidx.annotation.NonNull;

public abstract class Optional<T> {
  public abstract T or(@NonNull T defaultValue);

  public static <T> Optional<T> of(T value) { return value == null ? Absent.ABSENT
      : new Present<T>(value); }

  public static class Absent<T> extends Optional<T> {
    /**
     * One shared raw instance serves every type argument, since Absent holds no value.
     */
    public static final Absent ABSENT = new Absent<>();

    @Override
    public T or(@NonNull T defaultValue) {
      CommonUtils.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
      return defaultValue;
    }
  }

  public static class Present<T> extends Optional<T> {
    public final T value;

    public Present(T value) {
      this.value = value;
    }

    @Override
    public T or(@NonNull T defaultValue) {
      CommonUtils.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
      return value;
    }
  }

}
