/*
 * Finds a per-field error by exact, case-sensitive property name and returns the first match, or
 * null if there is none or the list is null.
 */
package app.consumer

fun ConsumerUpdate.findEmailError(): ConsumerUpdateError? =
    errors?.firstOrNull { it.property == "Email" }

fun ConsumerUpdate.findNameError(): ConsumerUpdateError? =
    errors?.firstOrNull { it.property == "Name" }

fun ConsumerUpdate.findPhoneNumberError(): ConsumerUpdateError? =
    errors?.firstOrNull { it.property == "PhoneNumber" }

/**
 * True only when the list is not null and holds at least one error.
 */
fun ConsumerUpdate.hasErrors(): Boolean =
    !errors.isNullOrEmpty()
