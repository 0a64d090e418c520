package loqate

/**
 * The JSON answer of the Loqate Capture retrieve call (LoqateAddressService); no caller reads its fields yet.
 */
class LoqateRetrieveResponse
