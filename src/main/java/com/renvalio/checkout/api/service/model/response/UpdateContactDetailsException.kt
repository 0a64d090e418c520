/*
 * Unchecked exception that carries the ContactDetailsErrorType of a failed contact-details update.
 */
package com.renvalio.checkout.api.service.model.response

import checkouterror.ContactDetailsErrorType

class UpdateContactDetailsException(val type: ContactDetailsErrorType) : RuntimeException()
