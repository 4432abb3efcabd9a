// Stands in for the video editor SDK's native-library loader interface, which the code names
// app.sdk.LibraryLoader: the app passes one to EditorSdk2Utils.initJni so that the SDK loads its
// libraries through the app.
package app.sdk;

public interface LibraryLoader {
  void loadLibrary(String libName);
}
