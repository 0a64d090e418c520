/*
 * Lists the three text field sizes that key the size maps in JetTextFieldDefaults.
 */
package app.dropdown

public enum class JetTextFieldSize {
    LARGE,
    MEDIUM,
    SMALL
}
