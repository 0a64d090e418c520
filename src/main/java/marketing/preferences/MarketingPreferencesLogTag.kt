/*
 * Shares one log tag, the setter use case's simple class name.
 */
package marketing.preferences

internal object MarketingPreferencesLogTag {
    val TAG: String = SetMarketingPreferencesFromSwitchUseCaseProd::class.java.simpleName
}
