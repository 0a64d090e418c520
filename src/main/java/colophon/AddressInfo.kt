package colophon

/**
 * The legal address in a restaurant's colophon: the address parts a screen shows.
 */
typealias AddressInfo = address.AddressInfo
