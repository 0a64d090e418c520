/*
 * Accepts names made only of a fixed set of letters, spaces and punctuation.
 */
package validation

class NameValidator(private val isNameFormatValid: (name: String) -> Boolean) {

    constructor() : this({ name ->
        Regex("^[\\.\\(\\),!\\/&:\\u0022\\u2019\\u00b4\\u0060\\u00C0-\\u00F6\\u00F8-\\u017Fa-zA-Z-'' ]*$")
                .matches(name)
                && name.isNotBlank()
    })

    fun isValid(name: String) = isNameFormatValid(name)

}
