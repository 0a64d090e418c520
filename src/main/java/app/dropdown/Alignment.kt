package app.dropdown

/**
 * The alignment property of the [Rating] composable.
 *
 */
enum class Alignment {
    /**
     * The Rating composable will be rendered to the start of the layout.
     */
    START,

    /**
     * The Rating composable will be rendered in the middle of the layout.
     */
    MIDDLE,

    /**
     * The Rating composable will be rendered to the end of the layout.
     */
    END
}
