package orders.data.repository

import kotlinx.coroutines.flow.Flow
import orders.tracking.PubNubDriverLocationDataSource
import orders.tracking.PubNubOrderStatusDataSource
import orders.tracking.PubNubResult
import orders.tracking.PubNubServiceDataSource

/**
 * Reconnects every client after the retry delay.
 */
suspend fun PubNubServiceDataSource.refresh() = retry()

/**
 * Unsubscribes and destroys every client.
 */
fun PubNubServiceDataSource.stop() = destroyAll()

/**
 * The courier's location updates on the order's tracking channel.
 */
fun PubNubDriverLocationDataSource.observeLocation(channelName: String, channelKey: String): Flow<PubNubResult> =
    subscribe(channelName, channelKey)

/**
 * The order's status messages on its notifications channel.
 */
fun PubNubOrderStatusDataSource.observeMessages(channelName: String, channelKey: String): Flow<PubNubResult> =
    subscribe(channelName, channelKey)
