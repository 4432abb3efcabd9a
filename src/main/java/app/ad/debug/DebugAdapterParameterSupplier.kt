/*
 * Builds a debug string on each invoke from the config's ad unit request id and the bundle's text
 * form.
 */
package app.ad.debug

import android.os.Bundle
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

class DebugAdapterParameterSupplier(
  private val bundle: Bundle, private val config: AdPlatformConfig
) : () -> String {

  override fun invoke(): String {
    return "debugInjectAdapterParameter(${config.adUnitRequestId}): $bundle"
  }
}
