package com.braderia.gifshow.bean

/*
 * The encoder settings used while no quality config has been downloaded: the short side of the
 * export (1080, 720 or 540 px), its peak video bit rate in kbit/s and an AAC audio track.
 */

val defaultHighQualityExportParams = ExportParams("veryfast", null, 1080, "aac_lc", 192000L, 20000, 8000)

val defaultMiddleQualityExportParams = ExportParams("veryfast", null, 720, "aac_lc", 128000L, 18000, 4000)

val defaultLowQualityExportParams = ExportParams("veryfast", null, 540, "aac_lc", 96000L, 16000, 2000)
