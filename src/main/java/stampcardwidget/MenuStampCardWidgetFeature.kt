package stampcardwidget

import app.featureflags.FeatureFlag

/**
 * Whether the menu shows the stamp card widget.
 */
class MenuStampCardWidgetFeature(
    factory: FeatureFlag.FeatureFactory
) : FeatureFlag by factory.createFeature(
    name = "menu_stamp_card_widget",
    flag = feature.flags2.FeatureFlag.MENU_STAMP_CARD_WIDGET
)
