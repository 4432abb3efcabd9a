/*
 * Captures HashMap<String, String> as a Gson type token, keeping its generic parameters at
 * runtime.
 */
package app.hybrid.manager;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
