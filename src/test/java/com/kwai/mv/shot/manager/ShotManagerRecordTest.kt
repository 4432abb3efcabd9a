/*
 * Builds a ShotManager inside a BaseFragment on a bare BaseActivity, with the app's own
 * Application class not used, then toggles recording through previewListener as the record button
 * does. host() puts the CameraKit from the provider into both the manager and its shot cache
 * before ShotController.init runs. recordFor starts recording, advances the main looper by the
 * given milliseconds, stops and drains, so each segment's length equals the idled time. Each test
 * first sets resourceHolder.duration, the template length that bounds what can be recorded.
 */
package com.kwai.mv.shot.manager

import android.app.Application
import app.BaseActivity
import app.base.BaseFragment
import app.shot.record.ShotCache
import app.video.mv.shoot.listener.ShotStateListener
import com.kwai.camerasdk.render.VideoSurfaceView
import common.media.app.shot.camera.ShotController
import common.media.camera.kit.impl.CameraKitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import sdk.camera.controller.CameraController
import java.io.DataInputStream
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The shoot screen's recording through the first commit's ShotManager: the camera is set up the way
 * the permission presenter does it (CameraKit from the provider, the plain recording mode given
 * the same kit), then recording is toggled as the record button does. Each segment the camera
 * stand-in writes lands in the manager's shot folder, its queue and its resource holder, with the
 * length of time recorded; a full template takes no more; hiding the shoot tab ends a segment; a
 * segment that cannot be written stops its progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShotManagerRecordTest {

    /**
     * Keeps the fragment as well, because one test hides it to end a segment.
     */
    private class Host(val manager: ShotManager, val fragment: BaseFragment)

    private fun host(): Host {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fragment = BaseFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val manager = ShotManager(activity, fragment, VideoSurfaceView(activity))
        /**
         * The shot cache gets this same kit on the next line, so toggling through the cache drives
         * the manager's recorder.
         */
        manager.cameraKit = CameraKitProvider.getInstance().createCameraKit(activity, manager.mPreviewView, null)
        manager.shotCache.cameraKit = manager.cameraKit
        ShotController(manager).init()
        return Host(manager, fragment)
    }

    private fun recordFor(manager: ShotManager, ms: Long) {
        manager.previewListener!!.toggleRecording()
        // Virtual time sets the segment length, so idling 800 ms yields an 800 ms segment.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
        manager.previewListener!!.toggleRecording()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun twoSegmentsAreQueuedWithTheTimeRecorded() {
        val manager = host().manager
        // The shot cache is the preview listener, so every toggleRecording below goes through it.
        assertSame(manager.shotCache, manager.previewListener)
        assertEquals(CameraController.CameraState.PreviewState, manager.stateHolder.state)
        val states = mutableListOf<String>()
        // Records state callbacks in order; each stop is expected to give suspend and then pause.
        manager.stateHolder.add(object : ShotStateListener {
            override fun onSuspend() { states += "suspend" }
            override fun onPause() { states += "pause" }
        })
        manager.resourceHolder.duration = 10_000

        // The first segment is driven by hand, with a 1200 ms idle, to check the running state
        // between start and stop.
        manager.previewListener!!.toggleRecording()
        assertTrue(manager.cameraKit.recorder.isRecording)
        assertFalse(manager.isRecordingIdle())
        assertEquals(CameraController.CameraState.RecordingState, manager.stateHolder.state)
        ShadowLooper.idleMainLooper(1_200, TimeUnit.MILLISECONDS)
        manager.previewListener!!.toggleRecording()
        val first = 1_200L
        recordFor(manager, 800)

        assertFalse(manager.cameraKit.recorder.isRecording)
        assertTrue(manager.isRecordingIdle())
        assertEquals(CameraController.CameraState.PreviewState, manager.stateHolder.state)
        // Two stops give two suspend-pause pairs, in that order.
        assertEquals(listOf("suspend", "pause", "suspend", "pause"), states)

        val items = manager.recorder.queue.items
        assertEquals(2, items.size)
        // Queue items keep record order, 1200 then 800, and their names are the ones
        // getPlatformNames returns.
        assertEquals(listOf(first, 800L), items.map { it.duration })
        assertEquals(items.map { it.name }, manager.getPlatformNames())
        for (item in items) {
            val file = File(item.name)
            assertEquals(manager.mShotOptions, file.parentFile)
            // Each segment file sits in the shot folder and begins with its duration as a
            // big-endian long, which DataInputStream.readLong reads back.
            DataInputStream(file.inputStream()).use { assertEquals(item.duration, it.readLong()) }
        }
        val info = manager.resourceHolder.info
        assertEquals(listOf(first, 800L), info.segments)
        assertEquals(first + 800, info.completedDuration)
        // 10000 minus 1200 minus 800 leaves 8000 ms, so the record is not full.
        assertEquals(10_000 - first - 800, manager.resourceHolder.remaining())
        assertFalse(manager.resourceHolder.isRecordFull())
        assertEquals(2, manager.resourceHolder.recordHolder.records.size)
    }

    @Test
    fun aFullTemplateTakesNoMoreSegments() {
        val manager = host().manager
        manager.resourceHolder.duration = 1_000
        // 1500 idled ms is more than the 1000 ms template, yet remaining is 0, not negative, and
        // the record is full.
        recordFor(manager, 1_500)
        assertTrue(manager.resourceHolder.isRecordFull())
        assertEquals(0, manager.resourceHolder.remaining())

        // Once the record is full, a further toggle does not start the recorder and adds no
        // segment.
        manager.previewListener!!.toggleRecording()
        assertFalse(manager.cameraKit.recorder.isRecording)
        assertEquals(1, manager.recorder.queue.items.size)

        // clearResources empties the queue and resets both the full and the ready state.
        manager.resourceHolder.clearResources()
        assertTrue(manager.recorder.queue.items.isEmpty())
        assertFalse(manager.resourceHolder.isRecordFull())
        assertFalse(manager.resourceHolder.isReady())
    }

    @Test
    fun hidingTheShootTabEndsTheSegment() {
        val host = host()
        val manager = host.manager
        manager.resourceHolder.duration = 10_000
        manager.previewListener!!.toggleRecording()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        // Only the fragment is hidden, with no toggle; that alone must stop the recorder and queue
        // the 600 ms taken so far.
        host.fragment.parentFragmentManager.beginTransaction().hide(host.fragment).commitNow()

        assertFalse(manager.cameraKit.recorder.isRecording)
        assertEquals(listOf(600L), manager.recorder.queue.items.map { it.duration })
        assertEquals(CameraController.CameraState.PreviewState, manager.stateHolder.state)
    }

    @Test
    fun aSegmentThatCannotBeWrittenStopsItsProgress() {
        val manager = host().manager
        manager.resourceHolder.duration = 10_000
        manager.previewListener!!.toggleRecording()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // The folder is removed first so that a plain file can take its path.
        manager.mShotOptions.deleteRecursively()
        manager.mShotOptions.writeText("") // the shot folder is a file: the segment cannot be written

        manager.previewListener!!.toggleRecording()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        assertTrue(manager.recorder.queue.items.isEmpty())
        // The failed write leaves no queued item, sets current duration back to 0 and leaves the
        // full 10000 ms remaining.
        assertEquals(0L, manager.resourceHolder.info.currentDuration)
        assertEquals(10_000L, manager.resourceHolder.remaining())
    }
}
