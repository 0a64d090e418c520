package app.dropdown

/**
 * The side of the component in which to position the icon. This also determines where in the
 * component we add padding and in which direction to add the label. E.g. if the icon side is
 * leading, we'll add padding to the start and add the label to the end.
 */
enum class IconSide {
    /**
     * The icon will fall on the leading edge (before text in LTR content). In the case of icon only
     * buttons, the icon will be centered in the component.
     */
    LEADING,

    /**
     * The icon will fall on the trailing edge (after text in LTR content).
     */
    TRAILING
}
