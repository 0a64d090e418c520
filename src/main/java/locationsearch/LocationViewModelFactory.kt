package locationsearch

/** Makes the location search box's view model from the providers its component binds. */
typealias LocationViewModelFactory = viewmodel.ViewModelFactory
