/*
 * Three UI states for the free-item prompt; only Success carries data.
 */
package menu.freeitem

sealed class FreeItemUiState {
    data class Success(val domainFreeItem: DomainFreeItem) : FreeItemUiState()
    object Dismissed : FreeItemUiState()
    object Idle : FreeItemUiState()
}
