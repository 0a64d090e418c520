/*
 * A closed set of four singleton credit history kinds, so a when over them can be exhaustive
 * without an else branch.
 */
package app.consumer

sealed class CreditHistoryType {
    object BadOrderType : CreditHistoryType()
    object CreditType : CreditHistoryType()
    object OrderType : CreditHistoryType()
    object PaycodeType : CreditHistoryType()
}
