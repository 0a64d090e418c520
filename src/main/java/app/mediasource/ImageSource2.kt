/*
 * Lists image source kinds, each carrying a lowercase string value.
 */
package app.mediasource

enum class ImageSource2(val value: String) {
  CAMERA("camera"),
  GALLERY("gallery"),
  SCREENSHOT("screenshot"),
  DEFAULT("default"),
}
