package app.bottomsheet

/**
 * A section of the order details body that is drawn as its own block.
 */
interface SectionUiModel
