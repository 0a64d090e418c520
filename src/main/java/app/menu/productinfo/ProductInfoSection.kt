package app.menu.productinfo

/** The parts of the initial product information a screen asks to be formatted. */
enum class ProductInfoSection {
    CaloriesAndServings,
    Deposit,
}
