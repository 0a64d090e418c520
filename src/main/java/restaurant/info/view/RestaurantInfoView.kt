/*
 * Screen contract that RestaurantInfoPresenter drives: each section has setters that fill it and
 * hide methods that remove it, and the presenter picks one or the other per field. Hygiene image
 * loading is asynchronous: the view reports the result through the given Picasso Callback, and the
 * presenter uses it to call onImageLoaded or show text instead. updateHygieneSection is called
 * after every hygiene binding, whether the section was shown or hidden.
 */
package restaurant.info.view

import android.text.SpannableStringBuilder
import com.google.android.gms.maps.model.LatLng
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.squareup.picasso.Callback
import restaurant.DisplayColophon
import restaurant.hygiene.HygieneError

interface RestaurantInfoView {
    fun hideAddress()
    fun hideMap()
    fun setPhoneNumberLines(setPhoneNumberLines: Int)
    fun hideHygieneRating()
    fun openTraderDeclaration()
    fun setInspectionDate(date: String)
    fun setNameAndAddress(nameAndAddressLine: String)
    fun setServiceNames(serviceNames: List<String>)
    fun onImageLoaded()
    fun setReportProblemUrl(reportProblemUrl: String)
    fun setAddressLineOne(address: String)
    fun updateHygieneSection()
    fun setTraderDeclaration(traderDeclaration: SpannableStringBuilder)
    fun moveMapCamera(latLng: LatLng, zoomLevel: Float)
    fun hideHygieneDetails()
    fun setHygieneRating(hygieneRating: HygieneError)
    fun hidePhoneNumber()
    fun setAddress(address: String)
    fun showOpeningTimesSection()
    fun hideServiceNames()
    fun setRatingDetails(colophon: DisplayColophon?)
    fun setEmail(email: String)
    fun hideDescription()
    fun setPhoneNumber(phoneNumber: String)
    /**
     * Implementations report the outcome through callback. On error the presenter falls back to
     * the name-and-address text.
     */
    fun loadHygieneImage(hygieneRating: HygieneError, callback: Callback)
    fun setOpeningTimes(displayOpeningTimes: List<DisplayOpeningTimesByService>)
    fun setAddressLineTwo(addressLineTwo: String)
    fun hideInspectionDate()
    fun setDescription(description: String)
    fun hideOpeningTimesMessage()
    fun showReportProblem()
}
