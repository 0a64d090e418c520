package app.imagedata

/**
 * The source of the app's remote image addresses, exposed by AppComponent.
 */
interface ImageDataSource
