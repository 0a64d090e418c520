package app.checkout.customerdetails

/**
 * Updates the customer details state after a checkout call.
 */
class StateUpdateUseCase
