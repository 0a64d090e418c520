/*
 * Log tag taken from the adapter's simple class name.
 */
package accountcredit

object CreditHistoryTag {
    val TAG = CreditHistoryAdapter::class.java.simpleName
}
