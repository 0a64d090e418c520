/*
 * Pairs a current balance with its list of credit history entries.
 */
package app.consumer

data class CreditHistory(val balance: Float, val history: List<CreditHistoryItem>)
