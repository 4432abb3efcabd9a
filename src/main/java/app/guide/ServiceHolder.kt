/*
 * Holds one process-wide, mutable, nullable UserInfo reference that starts as null.
 */
package app.guide

import app.model.UserInfo

object ServiceHolder {

    var service: UserInfo? = null
}
