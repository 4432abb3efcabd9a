/*
 * Gson type token that captures List<Catalog>, so a generic catalog list can be deserialized.
 */
package app.catalog.provider.type;

import com.braderia.gifshow.bean.Catalog;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CatalogListTypeToken extends TypeToken<List<Catalog>> {
}
