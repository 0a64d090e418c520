/*
 * Holds the shared log tag, taken from the presenter's simple class name.
 */
package app.smartlock

object SmartLockLog {
    val TAG = SmartLockPresenter::class.java.simpleName
}
