package menu.data

/** The menu's items and cuisine types are also named by these where the mappers read them. */
typealias MenuItem2 = Item

typealias CuisineType2 = CuisineType
