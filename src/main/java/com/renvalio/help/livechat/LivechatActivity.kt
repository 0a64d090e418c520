/*
 * Shows the live chat's status as a single centred text view. onCreate injects the factory and
 * registers this activity as the view model's lifecycle listener. It then asks the view model to
 * update the customer identity, and in that callback to configure the chat from the intent extras.
 * CONNECTED, STARTED and DISCONNECTED change the text, and ENDED closes the activity.
 */
package com.renvalio.help.livechat

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.help.R
import livechat.LiveChatViewModel
import livechat.LivechatLifecycleStatus
import livechat.LivechatStatusListener
import injection.LivechatComponent
import startup.gate.rerouteIfNotReady

/**
 * Live chat with the support department that the intent's extras name: the customer's identity
 * is set first, then the chat is configured from the extras and its status is shown until it ends.
 */
class LivechatActivity : AppCompatActivity(), LivechatStatusListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<LiveChatViewModel> { viewModelFactory }

    private lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // If rerouteIfNotReady takes over the launch, only super.onCreate(null) has run, so
        // injection and the views are skipped.
        if (rerouteIfNotReady { super.onCreate(null) }) return

        // Injection runs before super.onCreate so viewModelFactory is set before anything can read
        // viewModel.
        LivechatComponent.create(this).inject(this)
        super.onCreate(savedInstanceState)
        title = getString(R.string.livechat_title)
        statusView = TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            setText(R.string.livechat_status_connecting)
        }
        setContentView(statusView)

        viewModel.setLifecycleListener(this)
        // Missing extras become an empty Bundle, so configureFromBundle always gets a non-null
        // bundle.
        val extras = intent.extras ?: Bundle()
        viewModel.updateIdentity {
            viewModel.configureFromBundle(extras)
        }
    }

    override fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus) {
        when (livechatLifecycleStatus) {
            LivechatLifecycleStatus.CONNECTED -> statusView.setText(R.string.livechat_status_connected)
            LivechatLifecycleStatus.STARTED -> statusView.setText(R.string.livechat_status_started)
            LivechatLifecycleStatus.DISCONNECTED -> statusView.setText(R.string.livechat_status_disconnected)
            LivechatLifecycleStatus.ENDED -> finish()
        }
    }
}
