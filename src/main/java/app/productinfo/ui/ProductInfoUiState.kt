/*
 * The product info screen's states: loading, failed, or the description and labels to show.
 */
package app.productinfo.ui

sealed class ProductInfoUiState {

    object Loading : ProductInfoUiState()

    object Error : ProductInfoUiState()

    data class Success(
        val description: String?,
        val labels: List<String>,
    ) : ProductInfoUiState()
}
