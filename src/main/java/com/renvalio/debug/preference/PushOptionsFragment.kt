/*
 * Debug dialog that posts test push notifications. Preset buttons use fixed uris, while the others
 * take a full uri, an order id or an area segment from an input. Every button ends in
 * showBrazePushNotification, which wraps the uri in a PushPayload, posts it to MessagingChannel
 * from the fragment's lifecycle scope and shows a toast.
 */
package com.renvalio.debug.preference

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.privomex.ui.view.JetDialogFragment
import com.privomex.ui.view.JetEditText
import kotlinx.coroutines.launch
import app.notifications.MessagingChannel
import app.notifications.model.PushPayload
import resources.DebugIds
import resources.DebugLayouts

class PushOptionsFragment : JetDialogFragment() {

    override val layoutId: Int = DebugLayouts.debug_push_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(DebugIds.debug_button_push_help).setOnClickListener {
            onHelpClicked(it)
        }
        view.findViewById<Button>(DebugIds.debug_button_push_offers).setOnClickListener {
            onOffersClicked(it)
        }
        view.findViewById<Button>(DebugIds.debug_button_push_menu).setOnClickListener {
            onMenuClicked(it)
        }
        // run makes the input the receiver, so each click reads the input's current text rather
        // than the text at setup time.
        view.findViewById<JetEditText>(DebugIds.debug_input_uri).run {
            view.findViewById<Button>(DebugIds.debug_button_push_uri).setOnClickListener {
                onUriClicked(this, it)
            }
        }
        view.findViewById<JetEditText>(DebugIds.debug_input_orderid).run {
            view.findViewById<Button>(DebugIds.debug_button_push_order_details).setOnClickListener {
                onOrderDetailsClicked(this, it)
            }
        }
        view.findViewById<JetEditText>(DebugIds.debug_input_serp).run {
            view.findViewById<Button>(DebugIds.debug_button_push_serp).setOnClickListener {
                onSerpClicked(this, it)
            }
        }
    }

    private fun onHelpClicked(view: View) {
        showBrazePushNotification("https://www.food-delivery.example/help")
    }

    private fun onOffersClicked(view: View) {
        showBrazePushNotification("https://www.food-delivery.example/offers")
    }

    private fun onMenuClicked(view: View) {
        showBrazePushNotification("https://www.food-delivery.example/restaurants-sample-bakery-sampletown/menu")
    }

    private fun onUriClicked(text: JetEditText, view: View) {
        // The input text is used as the uri unchanged, so an empty field sends an empty uri.
        showBrazePushNotification(text.text.toString())
    }

    private fun onOrderDetailsClicked(text: JetEditText, view: View) {
        // The input text is appended to a fixed path; for an order id of 123 the uri ends in
        // /orders/123.
        showBrazePushNotification("https://www.food-delivery.example/orders/${text.text}")
    }

    private fun onSerpClicked(text: JetEditText, view: View) {
        showBrazePushNotification("https://www.food-delivery.example/area/${text.text}")
    }

    private fun showBrazePushNotification(pushUri: String) {
        // The uri is stored under its own key and repeated inside another entry's text; the other
        // fixed entries are the same for every button.
        val pushPayload = PushPayload(values = mapOf(
            "_ab" to "true",
            "t" to "Hi, this is a title",
            "a" to "This is the push uri: $pushUri",
            "uri" to pushUri
        ))

        // launch a new coroutine using the lifecycleScope of the fragment (will be cancelled along with the lifecycle)
        lifecycleScope.launch {
            MessagingChannel.post(pushPayload)
        }
        // The toast appears right away, before the posting coroutine has necessarily run.
        Toast.makeText(requireContext(), "Showing a push notification", Toast.LENGTH_SHORT).show()
    }
}
