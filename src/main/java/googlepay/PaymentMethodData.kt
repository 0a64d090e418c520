package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds card info and tokenization data nested in GooglePaymentDataResponse.
 */
data class PaymentMethodData(
    @c_2("type") var type: String,
    @c_2("description") var description: String,
    @c_2("info") var info: CardInfo,
    @c_2("tokenizationData") var tokenizationData: PaymentMethodTokenizationData
)
