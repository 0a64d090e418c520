/*
 * Two sizes key the stepper button tables and text styles.
 */
package menuutils

enum class QuantityStepperSize {
    MEDIUM,
    SMALL,
}
