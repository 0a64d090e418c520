/*
 * Base type for account destinations, giving them the "account" authority.
 */
package account.destination

import app.navigation.Destination

abstract class AccountDestination : Destination(authority = "account")
