/*
 * Restart flow states: idle, restarting with a deep-link intent, or finished.
 */
package app.branenex

import android.content.Intent

sealed class RestartFlowState {
	object Idle : RestartFlowState()
	data class RestartFromDeepLink(val deepLinkIntent: Intent) : RestartFlowState()
	object Finished : RestartFlowState()
}
