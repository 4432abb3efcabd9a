package com.app.mv.music.model.event

import com.braderia.gifshow.bean.Music

/** Posted when the user deletes [music] from the list of [categoryId] on [page]. */
class DeleteMusicEvent(val music: Music, val categoryId: Long, val page: String)
