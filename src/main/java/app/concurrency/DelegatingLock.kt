/*
 * Implements LockStrategy by forwarding lock and unlock to a wrapped Lock, which is a new
 * ReentrantLock by default.
 */
package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(private val delegate: Lock = ReentrantLock()) : LockStrategy {

  protected val lock: Lock
    get() = delegate

  override fun lock() {
    lock.lock()
  }

  override fun unlock() {
    lock.unlock()
  }
}
