package app.promocard

// Any state without an explicit mapping falls back to Error
val stateMap: Map<LoadState, LoadState2> = mapOf(LoadState.Loading to LoadState2.Loading, LoadState.Success to LoadState2.Success).withDefault { LoadState2.Error }
