/*
 * Implements UsabillaDirector by forwarding to a feedback SDK. Construction passes the app
 * context, app id and this object to the SDK, then registers the configured form id and a fixed
 * set of rating images. a() runs a callback parked by runWhenReady and marks the director ready;
 * after that, runWhenReady calls its callback at once. Passive forms are shown with a lifecycle
 * observer that listens for a close broadcast only while the owner is started. Campaigns are shown
 * after a delay in a coroutine on the main thread, and each new campaign request replaces the one
 * still waiting.
 */
package com.renvalio.feedback.director

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.renvalio.feedback.R
import com.lorrovia.sdk.ubform.d_2
import com.lorrovia.sdk.ubform.f_2
import com.lorrovia.sdk.ubform.sdk.form.model.UbImages
import config.AppConfiguration
import feedback.UsabillaDirector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lorrovia implementation which delegates to the Lorrovia SDK
 */
internal class ProductionLorroviaDirector(context: Context, appConfiguration: AppConfiguration) : UsabillaDirector,
        f_2 {
    private val appContext = context
    private val scope = DirectorScope()
    /**
     * Stays false until a() runs; once true, runWhenReady stops parking callbacks.
     */
    private var isReady = false

    /**
     * Kept so the next showCampaignDelayed can cancel a campaign that is still waiting.
     */
    private var campaignJob: Job? = null
    private var passiveFormObserver: PassiveFormLifecycleObserver? = null
    /**
     * Holds one callback: a second runWhenReady before a() overwrites the first, so only the
     * latest is run.
     */
    private var pendingCallback: UsabillaDirector.ReadyCallback? = null
    /**
     * One UbImages instance is shared by the init block and every passive form.
     */
    private val ratingImages = UbImages(
            listOf(
                    R.drawable.ic_rating_lorrovia1,
                    R.drawable.ic_rating_lorrovia2,
                    R.drawable.ic_rating_lorrovia3,
                    R.drawable.ic_rating_lorrovia4,
                    R.drawable.ic_rating_lorrovia5
            ))

    init {
        com.lorrovia.sdk.ubform.b_2.d(context.applicationContext, appConfiguration.lorroviaAppId, null, this)
        // The !! makes construction throw NullPointerException when the configuration has no form
        // id.
        val formId = appConfiguration.lorroviaFormId!!
        com.lorrovia.sdk.ubform.b_2.f(listOf(formId))
        com.lorrovia.sdk.ubform.b_2.i(false)
        com.lorrovia.sdk.ubform.b_2.k(yd0.a_2(null, ratingImages))
        com.lorrovia.sdk.ubform.b_2.j(false)
    }

    override fun a() {
        pendingCallback?.onReady()
        isReady = true
    }

    override fun showPassiveFeedbackForm(
            lifecycleOwner: LifecycleOwner,
            formId: String,
            inputVariables: HashMap<String, Any>?,
            screenshot: Bitmap?,
            onLoadSuccess: (wd0.b_2) -> Unit,
            onLoadFail: () -> Unit,
            onFormClosed: () -> Unit
    ) {
        // Each call retires the previous call's observer, so a close event reaches only the latest
        // onFormClosed, and only while the owner is started.
        passiveFormObserver?.retire()
        val observer = PassiveFormLifecycleObserver(onFormClosed, this)
        passiveFormObserver = observer
        lifecycleOwner.lifecycle.a(observer)
        // Input variables are sent only when the caller supplies them; a null map skips this call.
        inputVariables?.let {
            com.lorrovia.sdk.ubform.b_2.h(inputVariables)
        }
        com.lorrovia.sdk.ubform.b_2.e(
                formId,
                screenshot,
                yd0.a_2(null, ratingImages),
                FormLoadListener(onLoadSuccess, onLoadFail)
        )
    }

    /**
     * Example: runWhenReady(cb) before a() stores cb, and a() later calls cb.onReady(); the same
     * call after a() runs cb synchronously.
     */
    override fun runWhenReady(ubCallback: UsabillaDirector.ReadyCallback) {
        if (isReady) {
            ubCallback.onReady()
        } else {
            pendingCallback = ubCallback
        }
    }

    override fun showCampaignDelayed(
            context: Context,
            fragmentManager: FragmentManager,
            prepopulateProperties: HashMap<String, Any>,
            millisecondDelay: Long,
            campaignId: String
    ) {
        // A new call cancels any earlier pending job before storing the new one, so only the latest
        // delayed campaign fires.
        campaignJob?.cancel()
        campaignJob = scope.launch {
            // delay is cancellable, so cancelling during the wait skips all three SDK calls. Calls
            // at t=0 and t=1000 ms, each with 5000 ms, show only the second, at t=6000 ms.
            delay(millisecondDelay)
            com.lorrovia.sdk.ubform.b_2.l(fragmentManager)
            com.lorrovia.sdk.ubform.b_2.h(prepopulateProperties)
            com.lorrovia.sdk.ubform.b_2.g(context, campaignId)
        }
    }

    private class PassiveFormLifecycleObserver(
            private val onFormClosed: () -> Unit,
            private val director: ProductionLorroviaDirector
    ) : LifecycleObserver {
        private val receiver = FormCloseReceiver(onFormClosed, this)
        /**
         * Once set, this flag stops a later ON_START on the old owner from registering the
         * receiver again.
         */
        private var retired = false

        fun retire() {
            retired = true
            // Unregisters immediately, so a retired observer stops receiving close events even if
            // its owner is still started.
            unregisterFormCloseReceiver()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun registerFormCloseReceiver() {
            if (retired) return
            // Registration is tied to ON_START and removal to ON_STOP, so close broadcasts reach
            // onFormClosed only while the owner is started.
            b3.a_2.b(director.appContext)
                    .c(receiver, IntentFilter("com.lorrovia.closeForm"))
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun unregisterFormCloseReceiver() {
            b3.a_2.b(director.appContext).e(receiver)
        }

        private class FormCloseReceiver(
                private val onFormClosed: () -> Unit,
                private val observer: PassiveFormLifecycleObserver
        ) : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The callback runs first and the receiver is removed afterwards, so one
                // registration delivers at most one close; the next ON_START registers it again
                // unless the observer is retired.
                onFormClosed()
                observer.unregisterFormCloseReceiver()
            }
        }
    }

    private class FormLoadListener(
            private val onLoadSuccess: (wd0.b_2) -> Unit,
            private val onLoadFail: () -> Unit
    ) : d_2 {
        /**
         * Only the failure and success callbacks are forwarded; b's error message is dropped.
         */
        override fun a() = onLoadFail()

        override fun b(errorMessage: String?) = Unit

        override fun c(feedbackClient: wd0.b_2) = onLoadSuccess(feedbackClient)
    }

    private class DirectorScope : CoroutineScope {
        /**
         * SupervisorJob keeps one failed campaign coroutine from cancelling the scope, so later
         * launches still run. Main makes the SDK calls after the delay run on the main thread.
         */
        override val coroutineContext = SupervisorJob() + Dispatchers.Main
    }
}
