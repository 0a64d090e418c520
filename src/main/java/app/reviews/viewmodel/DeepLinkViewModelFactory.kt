/*
 * Supplies a DeepLinkViewModel to ViewModelProvider, built around the repository this factory
 * holds.
 */
package app.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.reviews.repository.SeoRepository

class DeepLinkViewModelFactory(private val repository: SeoRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DeepLinkViewModel(repository) as T
    }
}
