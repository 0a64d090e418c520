package variantimages

import androidx.annotation.DrawableRes
import variant.LogoVariants

typealias VariantImagePicker = variant.VariantImagePicker

typealias VariantImages = LogoVariants

/**
 * An image in the Just Eat and Menulog brands' versions; the Lieferando brands show the Just Eat one.
 */
fun VariantImages(@DrawableRes justEat: Int, @DrawableRes menulog: Int): VariantImages =
    LogoVariants(renvaLio = justEat, menulog = menulog, lieferando = justEat)
