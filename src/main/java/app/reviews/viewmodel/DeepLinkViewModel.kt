package app.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import app.seo.model.SeoRestaurant

import app.reviews.repository.SeoRepository

import result.Result2 as Result

class DeepLinkViewModel(private val repository: SeoRepository) : ViewModel() {

    private val seoNameQuery = MutableLiveData<String>()

    // Observable LiveData to get the SeoRestaurant based on the seoName.
    // This observes the 'seoNameQuery' LiveData and triggers a repository call
    // whenever the 'seoNameQuery' value changes
    val seoRestaurantResult: LiveData<Result<Unit, SeoRestaurant>> =
        seoNameQuery.switchMap { seoName ->
            liveData {
                // The repository's failure detail is dropped, so observers only see Failure(Unit).
                when (val result = repository.fetchSeoRestaurant(seoName)) {
                    is Result.Success -> emit(Result.Success(result.get()))
                    is Result.Failure -> emit(Result.Failure(Unit))
                }
            }
        }

    // Sets the seoName from the deep link whose restaurant is fetched
    fun setSeoName(seoName: String) {
        // Setting the same name again still starts a new fetch. The fetch runs only while
        // seoRestaurantResult has an active observer.
        seoNameQuery.value = seoName
    }
}
