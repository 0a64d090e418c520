/*
 * Lets the cuisine package name cuisineimage's ImageRequest as CuisineImageRequest.
 */
package cuisine

typealias CuisineImageRequest = cuisineimage.ImageRequest
