/*
 * Singleton CancellationException carrying the fixed message "User cancellation".
 */
package arrow.fx

import java.util.concurrent.CancellationException

internal object ConnectionCancellationException : CancellationException("User cancellation")
