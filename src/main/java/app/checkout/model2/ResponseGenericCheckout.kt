/*
 * Gson maps the capitalised JSON keys onto these fields. Any key missing from the response leaves
 * its field null, and only result can be read from outside.
 */
package app.checkout.model2

import com.google.gson.annotations.SerializedName

data class ResponseGenericCheckout(
    @SerializedName("Tenant")           private var tenant: String? = null,
    @SerializedName("OrderId")          private var orderId: String? = null,
    @SerializedName("Result")           val result: Int? = null,
    @SerializedName("Timestamp")        private var timestamp: String? = null
) {
    companion object
}
