/*
 * Each test builds a one-track project on a file in a temporary folder, creates an ExportTask for
 * an output path and adds Heard recorders to an ExportListenerGroup. export makes the group the
 * task's listener, calls the group's onStart itself, runs the task and then waits while idling the
 * main looper. The checks then compare what each recorder heard and whether the output file
 * exists. The plain Application in @Config means the app's own application class is not created
 * for these tests.
 */
package app.export.quality

import android.app.Application
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.random.Random

/**
 * An export run by the editor SDK stand-in's ExportTask and heard through the first commit's
 * ExportListenerGroup: every listener in the group hears the same progress (rising to 1), the end
 * with the project's duration, and the output file is written; a failed or cancelled export reaches
 * every listener too; a listener added to the group mid-way hears from then on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportListenerGroupTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Also records task events and key=value events, so the exact event lists below also check
     * that none of these was reported.
     */
    private class Heard : QualityExportListener {
        val events = mutableListOf<String>()
        val progress = mutableListOf<Double>()
        var ranges: Array<EditorSdk2.RenderRange>? = null
        // True once any of the three ends has been heard.
        val done get() = events.any { it == "finished" || it == "error" || it == "cancelled" }

        override fun onTaskEvent(task: ExportTask, event: String) { events += "task:$event" }
        override fun onEvent(key: String, value: String) { events += "$key=$value" }
        override fun onCancelled(task: ExportTask) { events += "cancelled" }
        override fun onError(task: ExportTask) { events += "error" }
        override fun onProgress(task: ExportTask, progress: Double) { this.progress += progress }
        override fun onStart() { events += "start" }
        override fun onFinished(task: ExportTask, renderRanges: Array<EditorSdk2.RenderRange>) {
            ranges = renderRanges
            events += "finished"
        }
    }

    /**
     * The probed duration is in seconds; it is the value the finished render range is expected to
     * carry, e.g. 4.5.
     */
    private fun project(input: File, seconds: Double) = EditorSdk2.VideoEditorProject().apply {
        trackAssets = arrayOf(EditorSdk2.TrackAsset().apply {
            assetPath = input.path
            probedAssetFile = EditorSdk2.ProbedFile().apply { path = input.path; duration = seconds }
        })
    }

    /**
     * Because onStart is called by the test before run, "start" leads every listener's events.
     */
    private fun export(task: ExportTask, group: ExportListenerGroup, until: () -> Boolean) {
        task.setExportEventListener(group)
        group.onStart()
        task.run()
        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps 5 ms and idles the main looper each turn so callbacks posted there are delivered.
        // The loop stops at the 10-second deadline even if the predicate never holds, and the
        // asserts then fail.
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun everyListenerHearsTheProgressAndTheEndAndTheFileIsWritten() {
        // The fixed seed gives the same bytes on every run, and the output must equal them byte
        // for byte.
        val bytes = Random(7).nextBytes(300_000)
        val input = folder.newFile("clip.mp4").apply { writeBytes(bytes) }
        val output = File(folder.root, "out.mp4")
        val task = ExportTask(RuntimeEnvironment.getApplication(), project(input, 4.5), output.path,
            EditorSdk2Utils.createDefaultExportOptions())
        val group = ExportListenerGroup()
        val first = Heard()
        val second = Heard()
        val late = Heard()
        group.listeners.add(first)
        group.listeners.add(second)
        // A listener joining while the group is telling the first progress hears from the next
        // report on.
        group.listeners.add(object : QualityExportListener by Heard() {
            override fun onProgress(task: ExportTask, progress: Double) {
                if (!group.listeners.contains(late)) group.listeners.add(late)
            }
        })

        export(task, group) { first.done }

        assertArrayEquals(bytes, output.readBytes())
        for (heard in listOf(first, second)) {
            assertEquals(listOf("start", "finished"), heard.events)
            assertTrue(heard.progress.size > 1)
            // The list equals its sorted copy only if progress never goes down.
            assertEquals(heard.progress.sorted(), heard.progress)
            assertEquals(1.0, heard.progress.last(), 0.0)
            assertEquals(4.5, heard.ranges!!.single().duration, 0.0)
        }
        assertEquals(first.progress, second.progress)
        // Late joins during the first report, so it hears every report but the first, and of the
        // events only "finished".
        assertEquals(first.progress.drop(1), late.progress)
        assertEquals(listOf("finished"), late.events)
    }

    @Test
    fun aMissingInputIsAnErrorForEveryListenerAndWritesNothing() {
        val output = File(folder.root, "out.mp4")
        // none.mp4 is never created, so the task's input does not exist.
        val task = ExportTask(RuntimeEnvironment.getApplication(), project(File(folder.root, "none.mp4"), 1.0),
            output.path, EditorSdk2Utils.createDefaultExportOptions())
        val group = ExportListenerGroup()
        val heard = listOf(Heard(), Heard())
        group.listeners.addAll(heard)

        export(task, group) { heard[0].done }

        for (h in heard) assertEquals(listOf("start", "error"), h.events)
        assertFalse(output.exists())
    }

    @Test
    fun aCancelledExportIsHeardAsCancelledAndLeavesNoFile() {
        val input = folder.newFile("clip.mp4").apply { writeBytes(Random(3).nextBytes(200_000)) }
        val output = File(folder.root, "out.mp4")
        val task = ExportTask(RuntimeEnvironment.getApplication(), project(input, 2.0), output.path,
            EditorSdk2Utils.createDefaultExportOptions())
        val group = ExportListenerGroup()
        val heard = listOf(Heard(), Heard())
        group.listeners.addAll(heard)

        // The task is cancelled before run, so both listeners hear "cancelled" after "start" and
        // no output is written.
        task.cancel()
        export(task, group) { heard[0].done }

        for (h in heard) assertEquals(listOf("start", "cancelled"), h.events)
        assertFalse(output.exists())
    }
}
