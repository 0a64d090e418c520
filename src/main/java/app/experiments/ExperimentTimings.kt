/*
 * Stored-cache freshness window of 15 minutes and a 5-second fetch timeout.
 */
package app.experiments

import java.util.concurrent.TimeUnit

val cacheDurationMillis = TimeUnit.MINUTES.toMillis(15)
val requestTimeoutMillis = TimeUnit.SECONDS.toMillis(5)
