package e.a.a.c.events

import e.a.a.c.f1.g.MaskItemBase
import java.io.File

/**
 * Pairs a mask resource with a java.io.File for it.
 */
class FileEvent(val resource: MaskItemBase, val file: File)
