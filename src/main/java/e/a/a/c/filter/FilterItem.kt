/*
 * FilterModel subclass that copies a model's id, checksum, URLs, name, sequence and type, and adds
 * the selected and selectable flags used by the list.
 */
package e.a.a.c.filter

import com.braderia.gifshow.bean.FilterModel

class FilterItem(model: FilterModel, var selected: Boolean = false, var selectable: Boolean = false) : FilterModel() {
    init {
        this.mFilterId = model.mFilterId
        this.mFilterMd5 = model.mFilterMd5
        this.mFilterUrl = model.mFilterUrl
        this.mFilterName = model.mFilterName
        this.mCoverUrl = model.mCoverUrl
        this.mSequence = model.mSequence
        this.mFilterType = model.mFilterType
    }
}
