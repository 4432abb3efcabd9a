/*
 * Tests EditorSdk2MvUtils.createProjectWithTemplate and replaceFileForAllMatchedAnimatedSubAssets.
 * template() writes a fresh folder holding an empty config, settings with a background, audio, a
 * size and two edit photos, the given assets.json, and the images bg.png and p1.jpg, and returns
 * the folder's path. The first test reads the project, the render positions and the size. The
 * second expects error codes for broken input. The third replaces asset a1 with a 1200×800 photo
 * and checks every slot.
 */
package com.kwai.video.editorsdk2

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * An MV template folder made into an editor project by the first commit's EditorSdk2MvUtils over
 * the editor SDK stand-in: time slots, photo positions, the image-suffix fallback, the error codes,
 * and a user's photo put in place of a replaceable asset.
 */
@RunWith(RobolectricTestRunner::class)
class EditorSdk2MvUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes an ARGB bitmap of the given size as a PNG at quality 100; use closes the stream.
     */
    private fun png(file: File, width: Int, height: Int) = file.outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    private fun template(assets: String): String {
        val dir = folder.newFolder()
        File(dir, "config.json").writeText("{}")
        File(dir, "settings.json").writeText(
            """{"backgroundVideo":"bg.png","backgroundAudio":"bg.m4a","blendMode":1,"width":720,"height":1280,
               "editPhotos":[{"time":2},{"time":5,"rule":{"skip":{"face":1}}}]}"""
        )
        File(dir, "assets.json").writeText(assets)
        png(File(dir, "bg.png"), 72, 128)
        // The assets name p1.png, but only p1.jpg is written, so the asset path is expected to end
        // in p1.jpg.
        png(File(dir, "p1.jpg"), 300, 200)
        return dir.path
    }

    @Test
    fun templateBecomesProjectWithSlotsAndPhotoPositions() {
        // visibleTime is read in pairs: [0,1.5] gives start 0 and duration 1.5, [3,4] gives start
        // 3 and duration 1.0, and the lone 9 adds no slot. "deco" adds no slot either.
        val dir = template("""[{"id":"a1","p":"p1.png","w":300,"h":200,"replaceable":true,"visibleTime":[0,1.5,3,4,9]},{"id":"deco","p":"none.png"}]""")

        val result = EditorSdk2MvUtils.createProjectWithTemplate(dir, 16)

        val project = result.project
        assertEquals(2, project.animatedSubAssets.size)
        assertEquals(listOf(0.0 to 1.5, 3.0 to 1.0), project.animatedSubAssets.map { it.displayRange.start to it.displayRange.duration })
        assertTrue(project.animatedSubAssets.all { it.externalAssetId == "a1" && it.assetPath == "$dir/p1.jpg" })
        assertEquals("$dir/bg.m4a", project.trackAssets[0].assetAudioPath)
        // The number passed as the second argument comes back as encyptedMethod.
        assertEquals(16, project.kwaiMvParam.encyptedMethod)
        // The render positions are the edit photos' times, 2 and 5, and the second photo's skip
        // rule gives the key "face".
        assertEquals(listOf(2, 5), result.renderPosList)
        assertEquals("face", project.kwaiMvParam.mvPhotoInfos[1].rules[0].key)
        assertEquals(1, result.mvAssets.size)
        assertEquals(720, result.videoWidth)
    }

    @Test
    fun missingAssetOrNoSlotsOrBadArgumentsGiveErrorCodes() {
        // A missing asset file and an asset with no visibleTime both give -50002; an empty
        // template path gives -50001.
        assertEquals(-50002, EditorSdk2MvUtils.createProjectWithTemplate(template("""[{"id":"a1","p":"gone.png","w":1,"h":1,"replaceable":true,"visibleTime":[0,1]}]"""), 0).errorCode)
        assertEquals(-50002, EditorSdk2MvUtils.createProjectWithTemplate(template("""[{"id":"a1","p":"p1.png"}]"""), 0).errorCode)
        assertEquals(-50001, EditorSdk2MvUtils.createProjectWithTemplate("", 0).errorCode)
    }

    @Test
    fun userPhotoReplacesEverySlotOfTheAssetWithItsOwnCrop() {
        // visibleTime [0,1,2,3] gives two slots of the same 600×600 asset.
        val dir = template("""[{"id":"a1","p":"p1.png","w":600,"h":600,"replaceable":true,"visibleTime":[0,1,2,3]}]""")
        val result = EditorSdk2MvUtils.createProjectWithTemplate(dir, 0)
        val photo = File(folder.root, "mine.png").also { png(it, 1200, 800) }

        val crop = EditorSdk2MvUtils.replaceFileForAllMatchedAnimatedSubAssets(result.project, result, "a1", photo.path)!!

        // For a 1200×800 photo in a 600×600 asset, both scale factors are expected to be 75.0 in
        // every slot.
        assertEquals(75.0, crop.transform.scaleX, 1e-9)
        val slots = result.project.animatedSubAssets
        assertTrue(slots.all { it.assetPath == photo.path && it.cropOptions.transform.scaleY == 75.0 })
        // Each slot gets its own cropOptions object rather than one shared object.
        assertNotSame(slots[0].cropOptions, slots[1].cropOptions)
        // An asset id that matches no slot returns null.
        assertNull(EditorSdk2MvUtils.replaceFileForAllMatchedAnimatedSubAssets(result.project, result, "other", photo.path))
    }
}
