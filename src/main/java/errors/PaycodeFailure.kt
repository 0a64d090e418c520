package errors

/** Why loading the credit history or applying a paycode failed. */
sealed class PaycodeFailure : Exception() {

    /** The server refused the request; [code] holds the error codes it answered with. */
    data class Server(val code: String) : PaycodeFailure()

    /** The server could not be reached. */
    object Network : PaycodeFailure()

    /** Any other failure. */
    object Unknown : PaycodeFailure()
}
