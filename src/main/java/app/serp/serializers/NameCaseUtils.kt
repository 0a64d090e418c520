/*
 * Case helpers used by the enum serializers to convert between underscore-separated names and
 * capitalised camel strings.
 */
package app.serp.serializers

fun String.toCamelCase(): String {
    // Uppercases the first character and any character after an underscore, keeping the
    // underscore, so a_bc gives A_Bc and an empty string stays empty.
    return fold("") { camelCase, character ->
        if (camelCase.lastOrNull() == '_' || camelCase.lastOrNull() == null)
            camelCase + character.uppercaseChar()
        else
            camelCase + character
    }
}

fun String.toSnakeCase() : String = mapIndexed{index, char: Char ->
    if(index > 0 && char.isUpperCase())
    "_$char"
    else char
}.joinToString("")
