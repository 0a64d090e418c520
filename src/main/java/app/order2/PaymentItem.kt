/*
 * Describes one payment toward an order: method, type, label, value and fee, plus optional card,
 * handler, reference and voucher details. Equality compares all ten values, with compareTo for the
 * two doubles, and hashCode folds the same ten values so equal items hash alike.
 */
package app.order2

class PaymentItem (
    val paymentMethod: PaymentMethod,
    val paymentType: PaymentType,
    val displayName: String,
    private val value: Double,
    private val fee: Double,
    val cardType: String?,
    val lastCardDigits: String?,
    private val creditCardHandler: String?,
    private val transactionReference: String?,
    private val voucherCode: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentItem)
            return false

        if (paymentMethod != other.paymentMethod)
            return false
        if (paymentType != other.paymentType)
            return false
        if (displayName != other.displayName)
            return false
        // compareTo treats NaN as equal to itself and 0.0 as distinct from -0.0, the same split
        // Double.hashCode() makes below.
        if (value.compareTo(other.value) != 0)
            return false
        if (fee.compareTo(other.fee) != 0)
            return false
        // Each nullable string is equal only to another null or to identical text.
        if (cardType != other.cardType)
            return false
        if (lastCardDigits != other.lastCardDigits)
            return false
        if (creditCardHandler != other.creditCardHandler)
            return false
        if (transactionReference != other.transactionReference)
            return false
        if (voucherCode != other.voucherCode)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from paymentMethod and multiplies by 31 before adding each next value, so
        // swapping two fields' contents changes the result.
        var result = paymentMethod.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + fee.hashCode()
        // From here the fields are nullable; Kotlin's Any?.hashCode() turns null into 0 rather
        // than throwing.
        result = 31 * result + cardType.hashCode()
        result = 31 * result + lastCardDigits.hashCode()
        result = 31 * result + creditCardHandler.hashCode()
        result = 31 * result + transactionReference.hashCode()
        result = 31 * result + voucherCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentItem(" +
                "paymentMethod=$paymentMethod, " +
                "paymentType=$paymentType, " +
                "displayName=$displayName, " +
                "value=$value, " +
                "fee=$fee, " +
                "cardType=$cardType, " +
                "lastCardDigits=$lastCardDigits, " +
                "creditCardHandler=$creditCardHandler, " +
                "transactionReference=$transactionReference, " +
                "voucherCode=$voucherCode)"
    }
}
