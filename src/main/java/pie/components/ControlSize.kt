/*
 * Size steps for controls, listed from large down to extra small.
 */
package pie.components

enum class ControlSize {
    Large,
    Medium,
    SmallExpressive,
    SmallProductive,
    ExtraSmall,
}
