package search

/**
 * Makes the location search's view models from the providers its component binds.
 */
typealias LocationViewModelFactory = viewmodel.ViewModelFactory
