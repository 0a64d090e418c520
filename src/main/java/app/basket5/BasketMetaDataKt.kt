package app.basket5

/**
 * The stored basket metadata, read afresh on every access.
 */
val BasketStorage.metaData: BasketMetaData
    get() = getMetaData()
