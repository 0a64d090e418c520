/*
 * Sets up the Gson instances and the Google Pay client used to build Google Pay requests.
 */
package checkout.paymentdetails.di

import android.app.Activity
import app.config.Country
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import googlepay.GooglePayEnvironment
import googlepay.GooglePayPaymentsUtil
import json.GsonFactory

object PaymentsModule {

    /**
     * The shared Gson adds upper camel case naming to GsonFactory's settings, so a field named
     * orderId is written as OrderId.
     */
    fun createGson(): Gson = GsonFactory.configure(GsonBuilder())
        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
        .create()

    /**
     * newBuilder keeps the shared settings but switches naming to IDENTITY, so orderId stays
     * orderId, while the shared instance itself keeps upper camel case.
     */
    fun createGooglePayPaymentsUtil(
            countryCode: Country,
            paymentsClient: PaymentsClient,
            gson: Gson,
    ) = GooglePayPaymentsUtil(
            countryConfiguration = countryCode,
            paymentsClient = paymentsClient,
            // Copy of the shared Gson without field name translation
            gson = gson.newBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create()
    )

    /**
     * The Wallet environment comes from GooglePayEnvironment.CURRENT.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        return Wallet.getPaymentsClient(activity,
                Wallet.WalletOptions.Builder()
                        .setEnvironment(GooglePayEnvironment.CURRENT)
                        .build()
        )
    }
}
