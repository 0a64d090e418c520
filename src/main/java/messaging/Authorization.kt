package messaging

import model.Credential
import okhttp3.Credentials
import zendesk.conversationkit.android.model.User

/**
 * Get an Authorization header to be used in HTTP requests.
 *
 * - For a [Credential.Bearer] credential, the header is a bearer header with its token.
 * - For a [Credential.Basic] credential, the header is a basic authentication header.
 * - Otherwise, the header is empty.
 */
fun User.authorization(): String = when (val credential = c()) {
    is Credential.Bearer -> "Bearer " + credential.token
    is Credential.Basic -> Credentials.basic(i(), credential.password)
    else -> ""
}
