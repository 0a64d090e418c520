// Stand-in for Google Pay's play-services-wallet, which no registry serves: a payment data
// request, kept as the JSON text it was built from.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
