// Stand-in for Google Pay's play-services-wallet, which no registry serves: hands out the
// stand-in PaymentsClient for the environment in the options.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

/**
 * Builds each PaymentsClient from the options' environment alone; the activity or context, which
 * the library's client uses, is ignored.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {

        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {

            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
