package app.concurrency

/** `LockStrategy` that doesn't do anything. */
object NoOpLock : LockStrategy {
  /**
   * No mutual exclusion: every caller proceeds at once, and unlock never throws.
   */
  override fun lock() {}

  override fun unlock() {}
}
