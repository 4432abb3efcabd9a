package common.hash

import ui.util.HashUtil
import java.io.File

/** The file's MD5 as lower-case hex, or "" when it cannot be read. */
fun File.md5(): String = HashUtil.md5(this)
