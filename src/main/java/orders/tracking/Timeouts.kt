/*
 * Sets the five-second wait that retry observes before reconnecting every client.
 */
package orders.tracking

import java.util.concurrent.TimeUnit

val timeoutMillis = TimeUnit.SECONDS.toMillis(5)
