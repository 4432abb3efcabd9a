package app.lanvaro

/**
 * The music-effect (beat) service: hands each preview filter its renderer and names the effect
 * that a selected beat id draws. "-1" (not chosen yet), "0" (none) and null draw none.
 */
open class LanvaRoService : FaceService {
    open fun getFaceEngine(): FaceEngine = FaceRenderer()

    open fun getTemplateId(selectedId: String?): String? =
        if (selectedId.isNullOrEmpty() || selectedId == "0" || selectedId == "-1") null else selectedId
}
