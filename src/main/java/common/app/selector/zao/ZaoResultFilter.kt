package common.app.selector.zao

import io.reactivex.functions.Predicate

/** Lets only a granted licence through; anything else ends the request as refused. */
object ZaoResultFilter : Predicate<ZaoLicense> {
    override fun test(license: ZaoLicense): Boolean = license.isGranted()
}
