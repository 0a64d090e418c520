package loqate

/**
 * The JSON answer of the Loqate Capture find call (LoqateAddressService); no caller reads its fields yet.
 */
class LoqateFindResponse
