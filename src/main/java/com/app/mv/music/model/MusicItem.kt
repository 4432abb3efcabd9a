package com.app.mv.music.model

import com.braderia.gifshow.bean.Music

/** One row of a music list: the music it shows. */
class MusicItem(@JvmField val music: Music)
