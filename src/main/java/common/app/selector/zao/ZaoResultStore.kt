package common.app.selector.zao

import common.app.selector.zao.license.LicenseState
import io.reactivex.functions.Consumer

/** Keeps a granted licence, so the next ZAO template does not ask again while it is fresh. */
object ZaoResultStore {
    @JvmField
    val save: Consumer<ZaoLicense> = Consumer { LicenseState.instance.update(it.license, it.expireTime) }
}
