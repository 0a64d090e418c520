/*
 * Turns an item's raw type string into a CreditHistoryType singleton by exact, case-sensitive
 * string match.
 */
package app.consumer

// Unknown types fall back to CreditType.
fun CreditHistoryItem.toCreditHistoryType(): CreditHistoryType {
    // For example, "order" in lowercase matches no branch and ends up as CreditType.
    return when (type) {
        "BADORDER" -> CreditHistoryType.BadOrderType
        "PAYCODE" -> CreditHistoryType.PaycodeType
        "ORDER" -> CreditHistoryType.OrderType
        "CREDIT" -> CreditHistoryType.CreditType
        else -> CreditHistoryType.CreditType
    }
}
