/*
 * Shows a fullscreen loading screen and holds back an interrupted launch until startup readiness.
 * onCreate calls checkpoint, which emits an empty event. It then emits three crash-log events
 * naming the intended activity and waits until ReadinessSignal.readyState is true. Only then does
 * it start the stored Intent and finish.
 */
package com.renvalio.process.death.api.internal

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import checkpoint.ProcessDeathCheckpoint
import app.crashreport.CrashLogger
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import startup.gate.CrashLogEvent
import startup.gate.ReadinessSignal
import widgets.R
import kotlinx.coroutines.Dispatchers

class ProcessDeathActivity : AppCompatActivity(), ProcessDeathCheckpoint {

    // Logs the process death, waits until the app is ready and then reroutes to the original destination.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the loading layout draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.widgets_jet_layout_fullscreen_loading)
        checkpoint()
        lifecycleScope.launch(Dispatchers.Main) {
            val rerouteActivityName = intent.getStringExtra(EXTRA_REROUTE_ACTIVITY_NAME)
            // A missing name extra is rendered as "null" in this message.
            val errorMessage = "$rerouteActivityName: attempt to start when not ready due to process death."

            // emitAll suspends on each event in turn, so waiting for readiness begins only after
            // all three are emitted.
            ReadinessSignal.pendingChannel.emitAll(
                flowOf(
                    CrashLogEvent.CustomKey(CrashLogger.CrashLogKey.PROCESS_DEATH, errorMessage),
                    CrashLogEvent.Breadcrumb(errorMessage),
                    CrashLogEvent.HandledException(Exception(errorMessage))
                )
            )

            // Suspends until readyState yields true, then stops collecting.
            ReadinessSignal.readyState.first { it }
            withContext(Dispatchers.Main) {
                val rerouteIntent = intent.getParcelableExtra<Intent>(EXTRA_REROUTE_ARGS)
                startActivity(rerouteIntent)
                // Finishing removes the loading screen, so back navigation does not return to it.
                finish()
            }
        }
    }

    override fun checkpoint() {
        // The emit runs in its own coroutine, so checkpoint returns without waiting for it.
        lifecycleScope.launch {
            ReadinessSignal.pendingChannel.emit(CrashLogEvent.EmptyEvent)
        }
    }

    companion object {
        /**
         * The name is used only in log text; the args extra holds the Intent to start.
         */
        private const val EXTRA_REROUTE_ACTIVITY_NAME = "EXTRA_REROUTE_ACTIVITY_NAME"
        private const val EXTRA_REROUTE_ARGS = "EXTRA_REROUTE_ARGS"
    }
}
