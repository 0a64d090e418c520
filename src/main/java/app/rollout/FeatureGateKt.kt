/*
 * Extension that hands a key and action to a new FeatureGate's iWonder.
 */
package app.rollout

import ok.AnalyticsTracker

fun AnalyticsTracker.runIfEnabled(
    key: String,
    action: suspend () -> Unit,
) {
    FeatureGate(this).iWonder(key, action)
}
