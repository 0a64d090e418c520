package address.form

/** What the address screen was opened for: a new address, or [AddressAction.Edit] of a saved one. */
class AddressScreenConfiguration(val action: AddressAction)
