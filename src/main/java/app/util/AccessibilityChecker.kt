/*
 * Reads accessibility settings through the application context: the font scale, and whether
 * captioning, touch exploration or the switch access service is on. Each boolean check returns
 * false when its system service is unavailable.
 */
package app.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import androidx.core.content.getSystemService

internal class AccessibilityChecker(
    private val context: Application
) {
    fun getFontScale(): Float = context.resources.configuration.fontScale
    fun isCaptioningEnabled(): Boolean =
        context.getSystemService<CaptioningManager>()?.isEnabled ?: false
    fun isSwitchAccessEnabled(): Boolean =
        context.getSystemService<AccessibilityManager>()
            ?.let {
                // Switch access counts as on only when an enabled service of any feedback type has
                // exactly this component id; a null service list also gives false.
                it.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                    ?.any { it.id == "com.google.android.marvin.talkback/com.android.switchaccess.SwitchAccessService" }
            } ?: false
    fun isTouchExplorationEnabled(): Boolean =
        context.getSystemService<AccessibilityManager>()
            ?.isTouchExplorationEnabled ?: false
}
