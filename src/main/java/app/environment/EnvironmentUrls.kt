/*
 * Maps each Environment to a chat and an auth base URL, and exposes the chat one through
 * getChatUrl.
 */
package app.environment

import app.environment.Environment.Local
import app.environment.Environment.Production
import app.environment.Environment.Staging

object EnvironmentUrls {
    private val chatUrls = mapOf(
        Production to "https://chat.production.example",
        Staging to "https://chat.staging.example",
        Local to "http://10.0.2.2:8081",
    )

    private val authUrls = mapOf(
        Production to "https://auth.production.example",
        Staging to "https://auth.staging.example",
        Local to "https://auth.production.example",
    )

    /**
     * getValue throws for a missing key, but chatUrls has an entry for each of the three
     * Environment values.
     */
    fun getChatUrl(environment: Environment) = chatUrls.getValue(environment)
}
