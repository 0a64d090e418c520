package address.form

import app.featureflags.FeatureFlag
import feature.flags2.FeatureFlag as FeatureKey

/**
 * On when the address form shows the postcode help field.
 */
class AddressScreenFeatures(
    factory: FeatureFlag.FeatureFactory,
) : FeatureFlag by factory.createFeature(
    FeatureKey.ADDRESS_BOOK_POSTCODE_HELP,
    "address_book_postcode_help",
)
