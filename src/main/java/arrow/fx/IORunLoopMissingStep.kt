/*
 * Singleton internal error; fillInStackTrace returns itself, so no stack is recorded.
 */
package arrow.fx

import arrow.fx.internal.ArrowInternalException

internal object IORunLoopMissingStep : ArrowInternalException() {
  override fun fillInStackTrace(): Throwable = this
}
