/*
 * Event object pairing a mask resource with a file that may be null.
 */
package e.a.a.c.events

import app.cache.mask.model.MaskItemBase
import java.io.File

class FileEvent(val resource: MaskItemBase, val file: File?)
