package assets

/**
 * The allow lists shipped under assets/allowlist, each with its file name there.
 */
enum class AllowListAsset(val fileName: String) {
    AllowedGridRestaurants("allowed_grid_restaurants.json"),
}
