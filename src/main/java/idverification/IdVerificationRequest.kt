package idverification

import app.navigation.Destination

/** The ID verification screen, opened for its result. */
class IdVerificationRequest : Destination("id-verification")
