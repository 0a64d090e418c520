/*
 * Font weights that Context.jetTypeface maps to the design system's font resources.
 */
package pieview

enum class JetFont {
    Regular,
    Bold,
    ExtraBold
}
