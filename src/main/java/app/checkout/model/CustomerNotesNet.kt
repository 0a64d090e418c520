/*
 * Four customer notes serialized by Gson under capitalized JSON keys such as NoteForRestaurant,
 * all non-null strings.
 */
package app.checkout.model

import com.google.gson.annotations.SerializedName

data class CustomerNotesNet(
    @SerializedName("NoteForRestaurant") val noteForRestaurant: String,
    @SerializedName("NoteForDriver") val noteForDriver: String,
    @SerializedName("NoteForDelivery") val noteForDelivery: String,
    @SerializedName("NoteForKitchen") val noteForKitchen: String
)
