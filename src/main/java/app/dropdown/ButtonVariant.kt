package app.dropdown

/**
 * The button variant to be used.
 *
 */
enum class ButtonVariant {
    /**
     * The highest emphasis button. To be used for initiating the main action of the application. For
     * only one call to action at a time.
     */
    PRIMARY,

    /**
     * Medium emphasis button. To be used for secondary actions.
     */
    SECONDARY,

    /**
     * PayPal button.
     */
    PAYPAL,

    /**
     * G pay button.
     */
    GPAY,

    /**
     * An unfilled, outline button of regular emphasis. To be used when it's necessary to have a button
     * that contrasts well against any color background. Should be used as a secondary call to action.
     */
    OUTLINE,

    /**
     * A low-emphasis button. To be used for all tertiary actions.
     */
    GHOST,

    /**
     * A destructive button. To be used for destructive actions.
     */
    DESTRUCTIVE,

    /**
     * A destructive ghost button. To be used for destructive actions.
     */
    DESTRUCTIVE_GHOST
}
