package com.kwai.mv.message

import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.im.MessageTabFragment
import com.kwai.mv.R

/** The message screen: the NOTICE and IM tabs (MessageTabFragment reads tab= from the intent's uri). */
class MessageActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment = MessageTabFragment()

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun getContainerId(): Int = R.id.container
}
