// Stand-in for Google Pay's play-services-wallet, which no registry serves: the payment data
// that a finished Google Pay sheet hands back, carried as its JSON text.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements Parcelable {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    /** The payment data in a result intent, or null when it carries none. */
    public static PaymentData getFromIntent(Intent data) {
        return data.getParcelableExtra(EXTRA_PAYMENT_DATA);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<PaymentData> CREATOR = new Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel source) {
            return new PaymentData(source.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
