/*
 * Open RuntimeException whose default message asks for the error to be reported; subclasses may
 * override it.
 */
package arrow.fx.internal

internal open class ArrowInternalException(
  override val message: String? = "Arrow-kt internal error. Please let us know and create a ticket at https://github.com/arrow-kt/arrow/issues/new/choose"
) : RuntimeException(message)
