/*
 * Hosts the Compose help contact form. It gathers the order id, contact reason, reason id, help
 * queries and origin from a deep link URI or from intent extras into HelpFormParams. onCreate may
 * stop early through rerouteIfNotReady; otherwise it injects, logs a screen event and sets the
 * content. The form's close callback and the toolbar home button both finish the activity.
 */
package com.renvalio.helpcentre.ui.form

import analytics.EventLogger
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType
import app.core.managedComponent
import injection.HelpCentreComponent
import events.helpScreen
import helpform.HelpFormViewModel
import helpform.HelpFormViewModelFactory
import helpformmodel.HelpFormParams
import helpformmodel.HelpOrigin
import helpformscreen.HelpFormScreen
import javax.inject.Inject
import startup.gate.rerouteIfNotReady
import app.theme.JetTheme

class HelpFormActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: HelpFormViewModelFactory

    @Inject
    lateinit var eventLogger: EventLogger
    private val viewModel by viewModels<HelpFormViewModel> { viewModelFactory }
    private val component by managedComponent { HelpCentreComponent.from(this) }

    /**
     * Unlike readQueryParam, there is no fallback here. When a URI is present, only its origin
     * parameter is used, so HelpOrigin.from receives null if that parameter is missing, even when
     * the extra is set.
     */
    private val origin: HelpOrigin
        get() = HelpOrigin.from(
            if (intent.data != null) {
                intent.data!!.getQueryParameter("origin")
            } else {
                intent.getStringExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN")
            }
        )

    /**
     * Falls back to an empty list when there are no extras or the key is absent.
     */
    private val helpQueries: List<HelpQueryType>
        get() = intent.extras?.getParcelableArrayList<HelpQueryType>(
            "com.renvalio.dispatcher.help.EXTRA_HELP_QUERIES"
        ) ?: listOf()

    private val contactReason: String
        get() = readQueryParam("contact_reason", "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON")

    private val contactReasonId: String
        get() = readQueryParam("contact_reason_id", "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON_ID")

    // A non-blank deep link query parameter wins over the intent extra
    private fun readQueryParam(queryParameterName: String, extraKeyName: String): String {
        val data = intent.data
        // The trailing elvis applies to the whole if expression, so null from any branch becomes
        // "". For example, "?orderId=" with no extra yields "".
        return if (data != null) {
            val pathParam = data.getQueryParameter(queryParameterName)
            // A blank value such as "orderId=" is treated as missing and falls through to the
            // intent extra.
            if (pathParam.isNullOrBlank()) {
                intent.getStringExtra(extraKeyName)
            } else {
                data.getQueryParameter(queryParameterName)
            }
        } else {
            intent.getStringExtra(extraKeyName)
        } ?: ""
    }

    private val dispatcherOrderIdParam: String
        get() = readQueryParam("orderId", "com.renvalio.dispatcher.help.EXTRA_ORDER_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        // When rerouteIfNotReady returns true, nothing below runs. The lambda it receives calls
        // super.onCreate with null instead of savedInstanceState.
        if (rerouteIfNotReady { super.onCreate(null) }) return

        // Injection precedes super.onCreate, so viewModelFactory is set before the viewModel
        // delegate can be read.
        component.inject(this)
        super.onCreate(savedInstanceState)

        // Each getter re-reads the intent, so the values are captured once here and the content
        // lambda uses these snapshots.
        val orderId = dispatcherOrderIdParam
        val contactReason = contactReason
        val contactReasonId = contactReasonId
        val helpQueries = helpQueries
        val origin = origin

        eventLogger.log(
            helpScreen("HelpScreenEvent")
                .put(
                    "screen",
                    "/help/form"
                ).build()
        )

        setContent {
            JetTheme {
                HelpFormScreen(
                    viewModel = viewModel,
                    helpFormParams = HelpFormParams(
                        orderId,
                        contactReason,
                        contactReasonId,
                        helpQueries,
                        origin
                    )
                ) {
                    // The form's trailing callback closes the activity.
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up button finishes this activity; every other item is left to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
