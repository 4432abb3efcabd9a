/*
 * Shows a list of UserInfo rows. The base adapter inflates item_follow_user for each row and pairs
 * it with a UserPresenter, whose onBind fills in the name and avatar and sets the row's tap
 * handler. A tap looks up the HomeUriProvider in the ServiceLocator and opens that user's home
 * with DetailConfig.FOLLOW.
 */
package com.kwai.mv.follow.tab

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.model.UserInfo
import app.mv.util.DetailConfig
import app.service.ServiceLocator
import com.bumptech.glide.Glide
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** One row per account: avatar and name; a tap opens the account's page. */
class FollowUserAdapter : BaseRecyclerAdapter<UserInfo>() {

    override fun createView(parent: ViewGroup, viewType: Int): View =
        AppUtils.inflate(parent, R.layout.item_follow_user)

    override fun createPresenter(viewType: Int): RecyclerPresenter<UserInfo> = UserPresenter()

    class UserPresenter : RecyclerPresenter<UserInfo>() {
        override fun onBind(model: UserInfo?, callerContext: ItemViewHolder.HolderContext?) {
            // A null model returns before anything is set, so a recycled row keeps the previous
            // user's name, avatar and tap handler.
            val user = model ?: return
            mView.findViewById<TextView>(R.id.name_view).text = user.name
            val avatar = mView.findViewById<ImageView>(R.id.avatar_view)
            // Glide shows the default avatar until the image at user.avatar loads, and
            // into(avatar) replaces any earlier request on this recycled view.
            Glide.with(avatar).load(user.avatar).placeholder(R.drawable.ic_default_avatar).into(avatar)
            // The listener is set again on each bind so that it captures this row's user; if the
            // view's context is not an Activity, the tap is ignored.
            mView.setOnClickListener { view ->
                val activity = view.context as? Activity ?: return@setOnClickListener
                (ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider)
                    .openHome(activity, DetailConfig.FOLLOW, user, 0)
            }
        }
    }
}
