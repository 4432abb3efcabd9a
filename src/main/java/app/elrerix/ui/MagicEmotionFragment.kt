/*
 * Shows a horizontal list whose first row stands for no template and whose other rows are the
 * magic-face templates from the full template list, loaded off the main thread and applied on it.
 * selected is read from the arguments that newInstance writes and decides which row is marked. A
 * tap updates selected, redraws every row and posts the choice to the parent
 * ElreRixDialogFragment's bus when the fragment sits in one.
 */
package app.elrerix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.data.homeApi
import app.model.MvTemplate
import app.mv.util.MvUtils
import app.net.retrofit.RxSchedulers
import app.obtarex.MvConfig
import app.shoot.presenter.event.ElreRixSwitchEvent
import com.bumptech.glide.Glide
import com.kwai.mv.R
import io.reactivex.disposables.Disposable

/**
 * The face-magic list of the face-magic panel: "none" first, then the face-magic templates of
 * the template list. A tap selects one and tells the panel (ElreRixSwitchEvent on its bus, null
 * for "none"); the panel stays open.
 */
class MagicEmotionFragment : Fragment() {

    private var selected: MvTemplate? = null
    /**
     * Starts with the null row, so "none" shows before the network answers and remains the only
     * row if the load fails.
     */
    private val templates = mutableListOf<MvTemplate?>(null)
    private val adapter = Adapter()
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_magic_emotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selected = arguments?.getSerializable(KEY_MAGIC_FACE) as MvTemplate?
        val list = view.findViewById<RecyclerView>(R.id.magic_emotion_list)
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        // The request lives only as long as the view: onDestroyView disposes it, so no answer is
        // applied after the view is gone.
        disposable = homeApi.getAllTemplates(MvConfig.maxTemplates)
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ answer ->
                templates.clear()
                // The null row is put back after clear, so "none" stays first whatever the answer
                // holds.
                templates.add(null)
                templates.addAll(answer.templates.filter { MvUtils.isMagicFaceTemplate(it) })
                adapter.notifyDataSetChanged()
            }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    private fun select(template: MvTemplate?) {
        selected = template
        // Every row is redrawn so the previously selected row loses its mark.
        adapter.notifyDataSetChanged()
        (parentFragment as? ElreRixDialogFragment)?.eventBus?.post(ElreRixSwitchEvent(template))
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.magic_emotion_cover)
        val name: TextView = view.findViewById(R.id.magic_emotion_name)
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = templates.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_magic_emotion, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val template = templates[position]
            // Rows are matched by id. With nothing selected, both sides are null only for the
            // "none" row, so that row is the one marked.
            holder.itemView.isSelected = template?.id == selected?.id
            if (template == null) {
                holder.name.setText(R.string.magic_emotion_none)
                // Clearing first cancels any Glide load still pending for this recycled holder,
                // which could otherwise replace the "none" image when it finishes.
                Glide.with(holder.cover).clear(holder.cover)
                holder.cover.setImageResource(R.color.no_pic_showed_color)
            } else {
                holder.name.text = template.name
                Glide.with(holder.cover).load(MvUtils.getCoverUrl(template))
                    .placeholder(R.color.no_pic_showed_color)
                    .into(holder.cover)
            }
            // The listener is set on every bind because holders are reused for other positions.
            holder.itemView.setOnClickListener { select(template) }
        }
    }

    companion object {
        private const val KEY_MAGIC_FACE = "magic_face"

        /** The list with [magicFace] (null: none) selected. */
        @JvmStatic
        fun newInstance(magicFace: MvTemplate?): MagicEmotionFragment {
            val fragment = MagicEmotionFragment()
            // Storing the template in the arguments lets the selection be read again when the
            // fragment's view is recreated.
            fragment.arguments = Bundle().apply { putSerializable(KEY_MAGIC_FACE, magicFace) }
            return fragment
        }
    }
}
