package app.error

/**
 * Why a restaurant's information page could not be filled: the server answered with an error, the
 * device had no connection, or the hygiene rating alone could not be loaded.
 */
sealed class InfoError {
    object ServerError : InfoError()

    object ConnectionError : InfoError()

    object HygieneRating : InfoError()
}
