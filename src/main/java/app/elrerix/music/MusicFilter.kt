package app.elrerix.music

import app.net.model.ApiResponse
import com.braderia.gifshow.bean.Music
import io.reactivex.functions.Predicate

/** Passes an answer that succeeded and carries a music with a track to fetch. */
object MusicFilter : Predicate<ApiResponse<Music>> {
    override fun test(response: ApiResponse<Music>): Boolean {
        return response.isSuccess() && !response.data?.mMusicUrl.isNullOrEmpty()
    }
}
