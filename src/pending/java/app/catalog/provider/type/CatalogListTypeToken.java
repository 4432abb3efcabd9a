package app.catalog.provider.type;

import com.braderia.gifshow.bean.Catalog;

import e.l.f.f0.a;

import java.util.List;

/**
 * Empty body; the class carries only its List<Catalog> type argument.
 */
public final class CatalogListTypeToken extends a<List<Catalog>> {
}
