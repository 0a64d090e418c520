package app.dropdown

/**
 * Configuration for secure start mode in password fields.
 *
 * **When to use:**
 * - Controls the initial visibility state of password fields.
 * - Choose visibility based on security requirements.
 *
 * **Modes:**
 * - `SECURE_START_HIDDEN`: Hidden by default, user can toggle.
 * - `SECURE_START_VISIBLE`: Visible by default, user can toggle.
 * - `NONE`: No toggle, fixed state (hidden).
 */
enum class SecureStartMode {
    /**
     * Mode where visibility starts in hidden state, but user can toggle it
     */
    SECURE_START_HIDDEN,

    /**
     * Mode where visibility starts in visible state, but user can toggle it
     */
    SECURE_START_VISIBLE,

    /**
     * Mode where visibility is fixed and cannot be changed by the user
     */
    NONE
}
