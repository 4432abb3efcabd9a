/*
 * Derives fixed experiment groups from an MD5 of the app salt plus a seed, and toGroupMap hands
 * them to AbConfig.
 */
package app.abtest

import app.AppEnv
import ui.util.HashUtil as Md5Utils

object AbGroups {

    private val shotGuideGroup: String by lazy {
        "exp"
    }

    /**
     * Computed once per process: last chars 0, 1, 3, 4, 7, 8, 9 or a give "2", and any other char
     * gives "4".
     */
    val homeTabGroup: String by lazy {
        // Group is picked by the last hex char of the md5 hash
        when (md5LastChar("indiaHomeTabGroup")) {
            in '0'..'1', 'a', in '3'..'4', in '7'..'9' -> "2"
            else -> "4"
        }
    }

    fun toGroupMap(): Map<String, String> {
        return mapOf(
            "shot_guide" to shotGuideGroup,
            "home_tab_group" to homeTabGroup
        )
    }

    fun md5LastChar(seed: String): Char {
        val md5 = Md5Utils.md5(AppEnv.getSalt() + seed)
        return md5.last()
    }
}
