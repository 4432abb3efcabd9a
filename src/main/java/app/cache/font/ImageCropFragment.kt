/*
 * Hosts the image crop screen by turning launch intent extras into one CropParams and driving a
 * CropPresenterSet through the fragment lifecycle. onCreateView inflates the layout and hands the
 * root to the presenters. onActivityCreated fills the shared params and context and then binds
 * every presenter to them. onDestroy releases the presenters.
 */
package app.cache.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.BaseActivity
import app.core.main.feature.imagecrop.R
import e.a.a.c.imagecrop.presenter.CropPresenterSet
import app.base.BaseFragment

class ImageCropFragment : BaseFragment() {
    private val params = CropParams()
    private val presenters = CropPresenterSet()
    private val context = CropContext()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The context must hold the activity before binding, because presenters finish that
        // activity through it.
        context.activity = activity as BaseActivity
        context.attach(this)
        val intent = activity?.intent
        val inputPath = intent?.getStringExtra("inputPath") ?: ""
        val outputPath = intent?.getStringExtra("outputPath") ?: ""
        val inputWidth = intent?.getIntExtra("inputWidth", -1) ?: -1
        val inputHeight = intent?.getIntExtra("inputHeight", -1) ?: -1
        // A missing limit comes back as -1, or as 0 when there is no intent; either non-positive
        // value makes the confirm step copy the input unchanged.
        val maxHeight = intent?.getIntExtra("maxHeight", -1) ?: 0
        val maxWidth = intent?.getIntExtra("maxWidth", -1) ?: 0
        // Example: 1920 by 1080 gives about 1.78. When both size extras are missing this is -1 /
        // -1, which is 1.
        params.aspectRatio = inputWidth.toFloat() / inputHeight
        params.inputPath = inputPath
        params.outputPath = outputPath
        params.maxHeight = maxHeight
        params.maxWidth = maxWidth
        params.outputPath = outputPath
        // onCreateView runs before onActivityCreated, so the presenters already have their views
        // when they are bound.
        presenters.bindAll(params, context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_image_crop, container, false)
        presenters.create(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
