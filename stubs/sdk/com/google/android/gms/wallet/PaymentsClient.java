// Stand-in for Google Pay's play-services-wallet, which no registry serves. There is no Google Pay
// here: the client says it is not ready to pay and every payment sheet is cancelled, unless a
// test has set a readiness or the payment data to answer with.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static boolean readyToPay = false;
    private static PaymentData paymentData = null;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** For tests: what isReadyToPay answers. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** For tests: the payment data loadPaymentData answers with; null cancels the sheet. */
    public static void setPaymentData(PaymentData data) {
        paymentData = data;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData data = paymentData;
        if (data == null) {
            return Tasks.forCanceled();
        }
        return Tasks.forResult(data);
    }
}
