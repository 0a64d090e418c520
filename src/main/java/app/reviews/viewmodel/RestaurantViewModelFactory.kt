/*
 * Supplies a RestaurantViewModel to ViewModelProvider, built around the repository this factory
 * holds.
 */
package app.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.reviews.repository.RestaurantRepository

class RestaurantViewModelFactory(private val repository: RestaurantRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RestaurantViewModel(repository) as T
    }
}
