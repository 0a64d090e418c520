package variantimages

import androidx.annotation.DrawableRes
import variant.LogoVariants

typealias VariantImagePicker = variant.VariantImagePicker

typealias VariantImages = LogoVariants

/**
 * An image in the main brand's and the menulog brand's versions; the third brand shows the main one.
 */
fun VariantImages(@DrawableRes renvaLio: Int, @DrawableRes menulog: Int): VariantImages =
    LogoVariants(renvaLio = renvaLio, menulog = menulog, lieferando = renvaLio)
