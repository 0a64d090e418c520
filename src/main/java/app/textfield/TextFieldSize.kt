package app.textfield

import app.dropdown.JetTextFieldSize

/**
 * The sizes of a text field, as the design system's field sizes.
 */
typealias TextFieldSize = JetTextFieldSize
