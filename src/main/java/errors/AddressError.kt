package errors

/** A geocoding request of the address chooser failed, or found nothing ([cause] null). */
class AddressError(val cause: Throwable?)
