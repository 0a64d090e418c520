package app.localizedvalue

import java.io.Serializable

/**
 * A pair of a name and its value.
 */
class NameValuePair(val name: String, value: String) : Serializable {

    /**
     * value is stored unchanged; filteredValue is its only exposed copy.
     */
    val filteredValue: String = value

    companion object {
        private const val serialVersionUID = 1L
    }
}
