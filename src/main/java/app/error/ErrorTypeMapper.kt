package app.error

import app.error.model.ErrorResponse

object ErrorTypeMapper {

    /**
     * The first error's code, else the fault id; with neither the type is unknown.
     */
    fun map(errorResponse: ErrorResponse): ErrorType {
        val code = errorResponse.errors.firstOrNull()?.errorCode ?: errorResponse.type
        return if (code.isNullOrEmpty()) ErrorType.unknown() else ErrorType(code)
    }
}
