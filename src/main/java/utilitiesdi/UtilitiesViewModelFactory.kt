package utilitiesdi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.bottom.BottomNavigationViewModel
import app.notificationprefs.ui.CookiesDialogViewModel
import app.viewmodel.BottomNavigationViewModelFactory
import javax.inject.Provider

/**
 * Makes the search results screen's utility view models: the cookies dialog's, and the bottom
 * navigation bar's through its own factory.
 */
class UtilitiesViewModelFactory(
    private val cookiesDialogViewModel: Provider<CookiesDialogViewModel>,
    val bottomNavigationViewModelFactory: BottomNavigationViewModelFactory,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == BottomNavigationViewModel::class.java) {
            bottomNavigationViewModelFactory.create(modelClass)
        } else {
            cookiesDialogViewModel.get() as T
        }
}
