/*
 * Pairs a language code with the manifest URL for that language.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class SupportedLanguage(
  @SerializedName("Language")
  val supportedLanguage: String,
  @SerializedName("ManifestUrl")
  val manifestUrl: String
) {
  override fun toString(): String {
    return "SupportedLanguage(" +
        "supportedLanguage=" + supportedLanguage + ", " +
        "manifestUrl=" + manifestUrl + ")"
  }
}
