package account.destination

import app.destination.Destination

/**
 * Every account destination targets the "account" fragment; subclasses only add intent extras.
 */
abstract class AccountDestination : Destination(fragment = "account")
