package suggestions

import java.util.UUID

/**
 * The autocomplete session of the address chooser: the suggestions and the details of the one
 * picked go to the API under one token; a used suggestion starts a new session.
 */
class SuggestionCallback {

    var session: String = UUID.randomUUID().toString()
        private set

    fun onSuggestionUsed() {
        session = UUID.randomUUID().toString()
    }
}
