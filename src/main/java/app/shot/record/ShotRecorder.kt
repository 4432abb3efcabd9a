package app.shot.record

/** The recorded segments in order ([queue].items, each named by its file) and whether one records now. */
class ShotRecorder {
    val queue = Queue()

    /** Told when the preview's filter or beauty pass changes or a face effect shows a hint. */
    val previewListeners: MutableList<app.video.mv.shoot.listener.PreviewListener> = ArrayList()

    /** The path kept for each camera facing (empty when none) and the one in use now. */
    var frontPath = ""
    var backPath = ""
    var currentPath = ""

    class Item(val name: String, val duration: Long)

    class Queue {
        val items: MutableList<Item> = ArrayList()
        var busy = false

        fun isBusy() = busy
    }
}
