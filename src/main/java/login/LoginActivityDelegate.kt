package login

/** The consumer-help flow sheet hands the login screen's result to the login result delegate. */
typealias LoginActivityDelegate = LoginActivityResultDelegate
