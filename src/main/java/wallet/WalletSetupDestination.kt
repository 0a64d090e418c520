/*
 * A destination for wallet setup that passes the string "wallet-setup" to Destination.
 */
package wallet

import app.navigation.Destination

class WalletSetupDestination : Destination("wallet-setup")
