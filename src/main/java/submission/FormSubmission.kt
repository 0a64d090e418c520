package submission

/**
 * Whether a contact form was sent during this run of the app.
 */
object FormSubmission {
    var isSubmitted: Boolean = false
}
