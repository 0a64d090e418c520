package variant

import androidx.annotation.DrawableRes
import app.config.AppFlavor

/**
 * Picks the drawable of the brand this app is built as, from its flavor.
 */
class VariantImagePicker(
    private val appFlavor: AppFlavor,
) {
    @DrawableRes
    fun pick(variants: LogoVariants): Int = when (appFlavor) {
        AppFlavor.Current.CurrentRenvaLio.Menulog -> variants.menulog
        is AppFlavor.Current.CurrentRegional,
        is AppFlavor.Legacy.LegacyRegional,
        is AppFlavor.Legacy.LieferandoFamily -> variants.lieferando
        else -> variants.renvaLio
    }

    @DrawableRes
    fun pickLogo(variants: LogoVariants): Int = pick(variants)
}
