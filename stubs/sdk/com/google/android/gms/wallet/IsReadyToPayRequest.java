// Stand-in for Google Pay's play-services-wallet, which no registry serves: a ready-to-pay
// request, kept as the JSON text it was built from.
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
