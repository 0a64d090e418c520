/*
 * Resolves Adjust credentials once, at construction, from the install country. It then hands out
 * the token and the signature key, writing a log line for each. currentCountryCode appears only in
 * those logs, and invoking the instance yields the tag "AnalyticsConfig".
 */
package analytics

import app.crashreport.logLazy
import credentials.Credentials
import app.config.Country

public class AdjustCredentials(
    public val installCountryCode: Country,
    private val currentCountryCode: Country,
    isBrandBuild: Boolean
) : () -> String {
    /**
     * isBrandBuild is passed as isLegacyBuild, so it changes only the Austria and Germany results.
     */
    private val credentials: Credentials =
        AdjustCredentialProvider(installCountryCode, isLegacyBuild = isBrandBuild).forCountry()

    private val logTag: () -> String = ConfigTagProvider
    public fun getDebugSignatureKey(): AdjustSignatureKey {
        // The instance passes itself as the tag provider, and the key values are masked as *** in
        // this message.
        logLazy(this) {
            "Getting debug Adjust Signature Keys \n\t" +
                " Install country code: $installCountryCode\n\t" +
                " Current country Code: $currentCountryCode\n\t" +
                " Signature: ***"
        }
        return credentials.signatureKey
    }

    public fun getDebugToken(): String {
        logLazy(this) {
            "Getting debug Adjust Token" +
                "\n\t Install country code: $installCountryCode" +
                "\n\t Current country Code: $currentCountryCode" +
                "\n\t Token: ${credentials.token}"
        }
        return credentials.token
    }

    private object ConfigTagProvider : () -> String{
        override fun invoke(): String {
            return "AnalyticsConfig"
        }
    }

    override fun invoke(): String {
        return logTag.invoke()
    }
}
