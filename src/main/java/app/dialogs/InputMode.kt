/*
 * Public enum with exactly two values, NONE and REGULAR, and no behavior.
 */
package app.dialogs

enum class InputMode { NONE, REGULAR }
