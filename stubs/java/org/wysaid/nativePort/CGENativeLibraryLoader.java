// Stands in for the image-filter fork's CGENativeLibraryLoader, which can't be had here: the
// stand-ins need no native library, so loading does nothing.
package org.wysaid.nativePort;

public final class CGENativeLibraryLoader {
  private CGENativeLibraryLoader() {}

  public static void load() {
  }
}
