package googlepay

import com.google.android.gms.wallet.WalletConstants

/**
 * The Google Pay environment the payments client is built for. CURRENT is the one checkout
 * pays in; it is the test environment, as no live Google Pay merchant is set up.
 */
object GooglePayEnvironment {
    const val TEST = WalletConstants.ENVIRONMENT_TEST
    const val CURRENT = TEST
    const val PAYMENTS_ENVIRONMENT = CURRENT
}
