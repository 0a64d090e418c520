/*
 * Wraps the design system's R.attr ids as Int properties of one object, so callers can name tokens
 * without importing R. Each value is an attribute id, not a colour or a style, and must first be
 * resolved through the theme, for example with Theme.resolveAttribute; the same id can resolve
 * differently under different themes. Passing an id straight to setTextColor or setBackgroundColor
 * would use the id number itself as a colour.
 */
package app.resource

/**
 * The theme attributes of the design tokens: resolve one against a themed Context to get the
 * colour or text appearance the current theme gives it.
 */
object ColorTokens {
    val jetColorBackgroundDefault: Int = R.attr.jetColorBackgroundDefault
    val jetColorContainerDark: Int = R.attr.jetColorContainerDark
    val jetColorContainerDefault: Int = R.attr.jetColorContainerDefault
    val jetColorContainerInverse: Int = R.attr.jetColorContainerInverse
    val jetColorContainerStrong: Int = R.attr.jetColorContainerStrong
    val jetColorContentDefault: Int = R.attr.jetColorContentDefault
    val jetColorContentDisabled: Int = R.attr.jetColorContentDisabled
    val jetColorContentInteractiveBrand: Int = R.attr.jetColorContentInteractiveBrand
    val jetColorContentInteractiveInverse: Int = R.attr.jetColorContentInteractiveInverse
    val jetColorContentInteractivePrimary: Int = R.attr.jetColorContentInteractivePrimary
    val jetColorContentInteractiveSecondary: Int = R.attr.jetColorContentInteractiveSecondary
    val jetColorContentInverse: Int = R.attr.jetColorContentInverse
    val jetColorContentLink: Int = R.attr.jetColorContentLink
    val jetColorContentLinkDistinct: Int = R.attr.jetColorContentLinkDistinct
    val jetColorContentSubdued: Int = R.attr.jetColorContentSubdued
    val jetColorInteractiveBrand: Int = R.attr.jetColorInteractiveBrand
    val jetColorInteractiveLight: Int = R.attr.jetColorInteractiveLight
    val jetColorSupportError: Int = R.attr.jetColorSupportError
    val jetColorSupportInfo: Int = R.attr.jetColorSupportInfo
    val jetColorSupportPositive: Int = R.attr.jetColorSupportPositive
    val jetColorSupportPositive02: Int = R.attr.jetColorSupportPositive02
    val jetColorSupportWarning: Int = R.attr.jetColorSupportWarning
    val jetColorSupportWarning02: Int = R.attr.jetColorSupportWarning02
    /**
     * The jetText ids resolve to text appearance style resources, which are then applied to a
     * TextView, for example with TextViewCompat.setTextAppearance; they are not colours.
     */
    val jetTextBodyL: Int = R.attr.jetTextBodyL
    val jetTextBodyS: Int = R.attr.jetTextBodyS
    val jetTextBodyStrongL: Int = R.attr.jetTextBodyStrongL
    val jetTextCaption: Int = R.attr.jetTextCaption
    val jetTextCaptionStrong: Int = R.attr.jetTextCaptionStrong
    val jetTextHeadingS: Int = R.attr.jetTextHeadingS
}
