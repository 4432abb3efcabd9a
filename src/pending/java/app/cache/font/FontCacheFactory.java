/*
 * Object provider that creates a new FontCache on every get call.
 */
package app.cache.font;

import common.provider.ObjectProvider;

public final class FontCacheFactory implements ObjectProvider {
  @Override
  public Object get() {
    return new FontCache();
  }
}
