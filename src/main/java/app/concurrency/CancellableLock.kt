package app.concurrency

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A [DelegatingLock] that waits for [delegate] in short intervals.
 * @param checkCancelled called after each interval in which the lock couldn't be acquired.
 * @param interruptedExceptionHandler receives an [InterruptedException] thrown while waiting.
 */
class CancellableLock(
  delegate: Lock,
  private val checkCancelled: Runnable,
  private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : DelegatingLock(delegate) {

  constructor(checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit)
      : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

  override fun lock() {
    try {
      // The loop ends only when the lock is acquired or checkCancelled throws. Each failed try
      // waits 50 ms.
      while (!lock.tryLock(POLL_INTERVAL.toLong(), TimeUnit.MILLISECONDS)) {
        checkCancelled.run()
      }
    } catch (ie: InterruptedException) {
      // The lock is not held when this handler runs, yet lock() then returns normally.
      interruptedExceptionHandler(ie)
    }
  }

  companion object {
    private const val POLL_INTERVAL = 50
  }
}
