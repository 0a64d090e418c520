/*
 * Declares what the host supplies to the Zendesk integration: Android context, a coroutine scope,
 * networking, analytics and the config. Through getComponentBuilder the host also hands over the
 * builder used to create ZendeskComponent.
 */
package app.zendesk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import zendesk.analytics.Analytics
import zendesk.network.HttpClient

interface ZendeskDependencies {

    fun getComponentBuilder(): ZendeskComponent.Builder

    fun context(): Context

    fun getCoroutineScope(): CoroutineScope
    fun getHttpClient(): HttpClient

    fun getAnalytics(): Analytics

    /**
     * Components configuration
     */
    fun getConfig(): ZendeskComponentConfig
}
