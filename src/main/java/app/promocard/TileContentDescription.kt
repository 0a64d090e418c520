/*
 * Raw per-tile data that still uses LoadState, which stateMap converts to LoadState2.
 */
package app.promocard

data class TileContentDescription(val id: String, val state: LoadState, val deeplink: String, val position: Int, val data: TileData)
