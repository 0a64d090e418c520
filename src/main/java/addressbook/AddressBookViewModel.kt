package addressbook

import shared.CheckoutViewModel

/**
 * The activity reads the same activity-scoped view model as its fragment, so both names are one
 * class (one instance per activity).
 */
typealias AddressBookViewModel = CheckoutViewModel
