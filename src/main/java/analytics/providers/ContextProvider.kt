/*
 * Gathers the platform, user and consent contexts into one list, in that fixed order, asking each
 * provider afresh on every call.
 */
package analytics.providers

import snowplow.SnowplowContext

class ContextProvider(
    private val platformProvider: PlatformProvider,
    private val userProvider: UserProvider,
    private val consentProvider: ConsentProvider
) {
    fun getContexts(): List<SnowplowContext<Any>> {
        return listOf(
            platformProvider.getPlatformContext(),
            userProvider.getUserContext(),
            consentProvider.getContext()
        )
    }
}
