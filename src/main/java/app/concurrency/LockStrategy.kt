package app.concurrency

/** Synchronization strategy with explicit lock and unlock. */
interface LockStrategy {
  /** Acquire the lock, wait until another thread unlocks it if necessary. */
  fun lock()

  /** Release the lock. Should be called only if the lock is held by current thread. */
  fun unlock()

  /** Creates instances of [LockStrategy]. */
  companion object LockFactory {
    /**
     * Creates a [CancellableLock] when both [checkCancelled] and [interruptedExceptionHandler]
     * are given, otherwise a plain [DelegatingLock].
     */
    fun createLock(
      checkCancelled: Runnable?,
      interruptedExceptionHandler: ((InterruptedException) -> Unit)?
    ): DelegatingLock {
      // Both arguments are required. With either one null, the result blocks in lock() without
      // polling or cancellation.
      return if (checkCancelled == null || interruptedExceptionHandler == null) {
        DelegatingLock()
      } else {
        // Each call gets its own new ReentrantLock.
        CancellableLock(checkCancelled, interruptedExceptionHandler)
      }
    }
  }
}
