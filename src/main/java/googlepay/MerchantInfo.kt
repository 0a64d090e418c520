package googlepay

import com.google.gson.annotations.SerializedName as c_2

/**
 * Single required name; GooglePaymentDataRequest may still hold a null MerchantInfo.
 */
data class MerchantInfo(
    @c_2("merchantName") val merchantName: String
)
