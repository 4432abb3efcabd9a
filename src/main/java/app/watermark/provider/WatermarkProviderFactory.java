/*
 * Object provider that creates a new WatermarkProvider on every get call.
 */
package app.watermark.provider;

import common.provider.ObjectProvider;

public final class WatermarkProviderFactory implements ObjectProvider {
  @Override
  public Object get() {
    return new WatermarkProvider();
  }
}
