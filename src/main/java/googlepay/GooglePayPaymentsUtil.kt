package googlepay

import app.config.Country
import app.config.toLocale
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import java.util.Currency
import java.util.Locale

/**
 * Builds the Google Pay API requests for this country as JSON, through gson, and hands them to
 * the payments client. Cards only; the request carries no tokenization specification, as no
 * payment gateway is configured for the app.
 */
class GooglePayPaymentsUtil(
    private val countryConfiguration: Country,
    private val paymentsClient: PaymentsClient,
    private val gson: Gson
) {

    private val cardPaymentMethod = PaymentMethod(
        type = "CARD",
        parameters = CardParameters(
            allowedAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
            allowedCardNetworks = listOf("AMEX", "MASTERCARD", "VISA"),
            allowPrepaidCards = true
        ),
        tokenizationSpecification = null
    )

    fun isReadyToPay(): Task<Boolean> {
        val request = GoogleIsReadyToPayRequest(
            apiVersionMajor = API_VERSION_MAJOR,
            apiVersionMinor = API_VERSION_MINOR,
            paymentMethods = listOf(cardPaymentMethod)
        )
        return paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(gson.toJson(request)))
    }

    /**
     * A final price in the country's currency, written with two decimals and a dot.
     */
    fun buildTransactionInfo(price: Double): TransactionInfo {
        val locale = countryConfiguration.toLocale()
        return TransactionInfo(
            totalPriceStatus = "FINAL",
            totalPrice = String.format(Locale.US, "%.2f", price),
            countryCode = locale.country,
            currencyCode = Currency.getInstance(locale).currencyCode
        )
    }

    fun loadPaymentData(transactionInfo: TransactionInfo): Task<PaymentData> {
        val request = GooglePaymentDataRequest(
            apiVersionMajor = API_VERSION_MAJOR,
            apiVersionMinor = API_VERSION_MINOR,
            merchantInfo = null,
            paymentMethods = listOf(cardPaymentMethod),
            transactionInfo = transactionInfo
        )
        return paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(gson.toJson(request)))
    }

    private companion object {
        const val API_VERSION_MAJOR = 2
        const val API_VERSION_MINOR = 0
    }
}
