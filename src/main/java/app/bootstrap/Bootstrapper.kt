package app.bootstrap

import app.crashreport.CrashLogger
import app.startup.Initialisers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import startup.gate.CrashLogEvent
import startup.gate.ReadinessSignal

/**
 * Runs every start-up initialiser once, in list order, on the calling thread. AppInitializer
 * calls bootstrap right after the AppComponent is built. Once they have run the app is ready:
 * activities that check readiness start normally, and what ProcessDeathActivity recorded while
 * the app was not ready goes to the crash log.
 */
class Bootstrapper(
    private val initialisers: Initialisers,
    private val crashLogger: CrashLogger,
    private val scope: CoroutineScope,
) {

    fun bootstrap() {
        initialisers.initialisers.forEach { initializer ->
            initializer.initialize()
        }
        scope.launch {
            ReadinessSignal.pendingFlow.collect { event ->
                when (event) {
                    CrashLogEvent.EmptyEvent -> Unit
                    is CrashLogEvent.CustomKey -> crashLogger.setCustomKey(event.key, event.message)
                    is CrashLogEvent.Breadcrumb -> crashLogger.logMessage(message = event.message)
                    is CrashLogEvent.HandledException -> crashLogger.logException(event.exception)
                }
            }
        }
        ReadinessSignal.setReady(true)
    }
}
