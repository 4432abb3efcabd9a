package app.mask.model

import app.cache.mask.model.MaskItemBase

/** A mask as the mask list shows it: the server's mask, whether it is chosen and whether its video is downloading. */
class MaskItem(mask: MaskItemBase, var isSelected: Boolean, var isDownloading: Boolean) : MaskItemBase(
    mask.id, mask.name, mask.type, mask.iconUrl, mask.resourceUrl, mask.md5, mask.mode, mask.level
) {
    val isLoading: Boolean get() = isDownloading

    fun id(): Long = id

    /** 1 for a mask that a reward ad unlocks, else 0. */
    fun isAdMask(): Int = if (type == 1) 1 else 0

    fun coverUrl(): String? = iconUrl

    fun label(): String? = name
}
