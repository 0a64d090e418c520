package variant

import androidx.annotation.DrawableRes

/**
 * One logo drawable for each brand the app is built as.
 */
data class LogoVariants(
    @DrawableRes val renvaLio: Int,
    @DrawableRes val menulog: Int,
    @DrawableRes val lieferando: Int,
)
