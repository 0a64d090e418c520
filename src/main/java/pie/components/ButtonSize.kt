/*
 * Four button sizes; IconButton passes them to token lookups for its dimensions.
 */
package pie.components

public enum class ButtonSize {
    Large, Medium, Small, ExtraSmall
}
