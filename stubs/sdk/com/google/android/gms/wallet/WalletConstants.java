// Stand-in for Google Pay's play-services-wallet, which no registry serves: the environment
// values the wallet options take.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
