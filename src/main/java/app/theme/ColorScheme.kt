/*
 * Holds the theme's colour palette as observable Compose state and exposes it under many role
 * names. The constructor takes the raw slots: Material-style colours, numbered extras and a light
 * flag. It wraps each slot in its own state holder with a private setter, so once an instance
 * exists, only updateFrom changes it, by copying in a whole other scheme. The role properties
 * store nothing. Each access reads one slot, so a composable that reads a role is tracked on that
 * slot alone. copy reads every slot to build an independent instance.
 */
package app.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The colour tokens of [JetTheme]. Each slot sits in its own mutableStateOf, as in [Elevations], so
 * [updateFrom] changes only the slots that differ and only their readers recompose. The named
 * roles below (contentDefault, backgroundSubtle, ...) read the slot that carries that role's
 * colour in both palettes.
 */
@Stable
class ColorScheme(
    primary1: Color,
    onPrimary1: Color,
    primaryContainer1: Color,
    onPrimaryContainer1: Color,
    inversePrimary1: Color,
    secondary1: Color,
    onSecondary1: Color,
    secondaryContainer1: Color,
    onSecondaryContainer1: Color,
    tertiary1: Color,
    onTertiary1: Color,
    tertiaryContainer1: Color,
    onTertiaryContainer1: Color,
    background1: Color,
    onBackground1: Color,
    surface1: Color,
    onSurface1: Color,
    surfaceVariant1: Color,
    onSurfaceVariant1: Color,
    inverseSurface1: Color,
    inverseOnSurface1: Color,
    error1: Color,
    onError1: Color,
    errorContainer1: Color,
    onErrorContainer1: Color,
    outline1: Color,
    outlineVariant1: Color,
    scrim1: Color,
    surfaceBright1: Color,
    surfaceDim1: Color,
    surfaceContainer1: Color,
    surfaceContainerHigh1: Color,
    surfaceContainerHighest1: Color,
    surfaceContainerLow1: Color,
    surfaceContainerLowest1: Color,
    primaryFixed1: Color,
    primaryFixedDim1: Color,
    onPrimaryFixed1: Color,
    onPrimaryFixedVariant1: Color,
    secondaryFixed1: Color,
    secondaryFixedDim1: Color,
    onSecondaryFixed1: Color,
    onSecondaryFixedVariant1: Color,
    tertiaryFixed1: Color,
    tertiaryFixedDim1: Color,
    onTertiaryFixed1: Color,
    onTertiaryFixedVariant1: Color,
    colorExtra01: Color,
    colorExtra02: Color,
    colorExtra03: Color,
    colorExtra04: Color,
    colorExtra05: Color,
    colorExtra06: Color,
    colorExtra07: Color,
    colorExtra08: Color,
    colorExtra09: Color,
    colorExtra10: Color,
    colorExtra11: Color,
    colorExtra12: Color,
    colorExtra13: Color,
    colorExtra14: Color,
    colorExtra15: Color,
    colorExtra16: Color,
    colorExtra17: Color,
    colorExtra18: Color,
    colorExtra19: Color,
    colorExtra20: Color,
    colorExtra21: Color,
    colorExtra22: Color,
    colorExtra23: Color,
    colorExtra24: Color,
    colorExtra25: Color,
    colorExtra26: Color,
    colorExtra27: Color,
    colorExtra28: Color,
    colorExtra29: Color,
    colorExtra30: Color,
    colorExtra31: Color,
    colorExtra32: Color,
    colorExtra33: Color,
    colorExtra34: Color,
    colorExtra35: Color,
    colorExtra36: Color,
    colorExtra37: Color,
    colorExtra38: Color,
    colorExtra39: Color,
    colorExtra40: Color,
    colorExtra41: Color,
    colorExtra42: Color,
    colorExtra43: Color,
    colorExtra44: Color,
    colorExtra45: Color,
    colorExtra46: Color,
    colorExtra47: Color,
    light: Boolean
) {
    // Slot behind background and the other plain screen backgrounds; getBackgroundColor reaches it
    // through background. With the setter private, updateFrom is the only writer after
    // construction.
    var primary1 by mutableStateOf(primary1)
        private set

    // Slot behind backgroundSubtle, the subtle fills (skeleton, chips, tags, placeholders,
    // avatars) and containerSecondary; colorToken07 reaches it through backgroundSubtle.
    var onPrimary1 by mutableStateOf(onPrimary1)
        private set

    // Read only by inverseBackground and colorToken03, both directly.
    var primaryContainer1 by mutableStateOf(primaryContainer1)
        private set

    // Slot behind the container, card, button and icon-container backgrounds and containerPrimary.
    var onPrimaryContainer1 by mutableStateOf(onPrimaryContainer1)
        private set

    // Read by cardBackgroundAlternative and containerSubtle.
    var inversePrimary1 by mutableStateOf(inversePrimary1)
        private set

    // Slot behind the disabled backgrounds (disabledBackground, disabledContainer,
    // disabledBackgroundColor), shimmerCenter, containerStrong and the highlight backgrounds.
    var secondary1 by mutableStateOf(secondary1)
        private set

    // Slot behind the selected, banner and user bubble backgrounds and containerInverse. The
    // onSecondary role does not read this slot; it reads inverseOnSurface1.
    var onSecondary1 by mutableStateOf(onSecondary1)
        private set

    var secondaryContainer1 by mutableStateOf(secondaryContainer1)
        private set

    var onSecondaryContainer1 by mutableStateOf(onSecondaryContainer1)
        private set

    // Read only by the tertiary role, which returns it under its plain name.
    var tertiary1 by mutableStateOf(tertiary1)
        private set

    var onTertiary1 by mutableStateOf(onTertiary1)
        private set

    // Slot behind border, borderDefault, borderSubtle, inputBorder and the logo borders.
    var tertiaryContainer1 by mutableStateOf(tertiaryContainer1)
        private set

    // Read only by borderStrong.
    var onTertiaryContainer1 by mutableStateOf(onTertiaryContainer1)
        private set

    // This slot feeds disabled content rather than a background: contentDisabled, disabledContent,
    // disabledContentColor and borderDisabled read it.
    var background1 by mutableStateOf(background1)
        private set

    // Slot behind the focused borders, borderFocus and inputBorderFocused.
    var onBackground1 by mutableStateOf(onBackground1)
        private set

    // Slot behind the dividers and the active overlays; colorToken16 reaches it through divider.
    var surface1 by mutableStateOf(surface1)
        private set

    // Read only by inverseDivider.
    var onSurface1 by mutableStateOf(onSurface1)
        private set

    // Slot behind the brand, accent, interactive and action roles, routeLine, the badge and offer
    // backgrounds, and iconSelected. The primary role reads this slot, not primary1.
    var surfaceVariant1 by mutableStateOf(surfaceVariant1)
        private set

    // Slot behind default content, text, icons, labels and tints, and behind the secondary,
    // secondaryColor and accentSecondary roles. textSelected reads it directly, and
    // getColorToken13 reaches it through contentDefault.
    var onSurfaceVariant1 by mutableStateOf(onSurfaceVariant1)
        private set

    var inverseSurface1 by mutableStateOf(inverseSurface1)
        private set

    // Slot for content drawn on filled colours: onPrimary, onSecondary, onError, onDestructive,
    // contentInverse, contentOnColor and contentOnPrimary, plus the badge, banner, fab and user
    // bubble text.
    var inverseOnSurface1 by mutableStateOf(inverseOnSurface1)
        private set

    var error1 by mutableStateOf(error1)
        private set

    // Slot behind subdued and secondary text and icons, textHint, footnotes and secondaryContent.
    // The onError role reads inverseOnSurface1, not this slot.
    var onError1 by mutableStateOf(onError1)
        private set

    var errorContainer1 by mutableStateOf(errorContainer1)
        private set

    // Read only by the scrim role.
    var onErrorContainer1 by mutableStateOf(onErrorContainer1)
        private set

    // Slot behind error, destructive, iconError, errorText and destructiveContent.
    var outline1 by mutableStateOf(outline1)
        private set

    // Slot behind the warning colour, icon and border, and the rating colour and icon.
    var outlineVariant1 by mutableStateOf(outlineVariant1)
        private set

    // Slot behind success, the positive content and icon, and newLabelBackground. The scrim role
    // reads onErrorContainer1, not this slot.
    var scrim1 by mutableStateOf(scrim1)
        private set

    // Slot behind link, contentLink and infoIcon.
    var surfaceBright1 by mutableStateOf(surfaceBright1)
        private set

    var surfaceDim1 by mutableStateOf(surfaceDim1)
        private set

    // Slot behind errorBackground and backgroundError.
    var surfaceContainer1 by mutableStateOf(surfaceContainer1)
        private set

    // Read only by warningBackground.
    var surfaceContainerHigh1 by mutableStateOf(surfaceContainerHigh1)
        private set

    var surfaceContainerHighest1 by mutableStateOf(surfaceContainerHighest1)
        private set

    // Read only by infoBackground.
    var surfaceContainerLow1 by mutableStateOf(surfaceContainerLow1)
        private set

    // Read by linkOnDark and linkOnDarkAlt.
    var surfaceContainerLowest1 by mutableStateOf(surfaceContainerLowest1)
        private set

    var primaryFixed1 by mutableStateOf(primaryFixed1)
        private set

    var primaryFixedDim1 by mutableStateOf(primaryFixedDim1)
        private set

    var onPrimaryFixed1 by mutableStateOf(onPrimaryFixed1)
        private set

    var onPrimaryFixedVariant1 by mutableStateOf(onPrimaryFixedVariant1)
        private set

    // Read only by borderLocalLegend.
    var secondaryFixed1 by mutableStateOf(secondaryFixed1)
        private set

    // Slot behind backgroundLocalLegend, accentBackground and backgroundAccent.
    var secondaryFixedDim1 by mutableStateOf(secondaryFixedDim1)
        private set

    // Read only by balance3.
    var onSecondaryFixed1 by mutableStateOf(onSecondaryFixed1)
        private set

    var onSecondaryFixedVariant1 by mutableStateOf(onSecondaryFixedVariant1)
        private set

    // Read only by cupcake.
    var tertiaryFixed1 by mutableStateOf(tertiaryFixed1)
        private set

    var tertiaryFixedDim1 by mutableStateOf(tertiaryFixedDim1)
        private set

    // Read only by turmeric.
    var onTertiaryFixed1 by mutableStateOf(onTertiaryFixed1)
        private set

    var onTertiaryFixedVariant1 by mutableStateOf(onTertiaryFixedVariant1)
        private set

    // Slot behind berry and the sponsored colours, except backgroundSponsoredSubtle, which reads
    // colorExtra02.
    var colorExtra01 by mutableStateOf(colorExtra01)
        private set

    var colorExtra02 by mutableStateOf(colorExtra02)
        private set

    // Slot behind backgroundStampCard and contentStampCard; backgroundStampCardSubtle reads
    // colorExtra04.
    var colorExtra03 by mutableStateOf(colorExtra03)
        private set

    var colorExtra04 by mutableStateOf(colorExtra04)
        private set

    // Read only by charcoal.
    var colorExtra05 by mutableStateOf(colorExtra05)
        private set

    var colorExtra06 by mutableStateOf(colorExtra06)
        private set

    // Slot behind primaryAlt, primaryDark, onPrimaryAlt and brandPressed, so these four always
    // return the same colour.
    var colorExtra07 by mutableStateOf(colorExtra07)
        private set

    var colorExtra08 by mutableStateOf(colorExtra08)
        private set

    var colorExtra09 by mutableStateOf(colorExtra09)
        private set

    var colorExtra10 by mutableStateOf(colorExtra10)
        private set

    var colorExtra11 by mutableStateOf(colorExtra11)
        private set

    var colorExtra12 by mutableStateOf(colorExtra12)
        private set

    var colorExtra13 by mutableStateOf(colorExtra13)
        private set

    var colorExtra14 by mutableStateOf(colorExtra14)
        private set

    var colorExtra15 by mutableStateOf(colorExtra15)
        private set

    var colorExtra16 by mutableStateOf(colorExtra16)
        private set

    var colorExtra17 by mutableStateOf(colorExtra17)
        private set

    var colorExtra18 by mutableStateOf(colorExtra18)
        private set

    var colorExtra19 by mutableStateOf(colorExtra19)
        private set

    var colorExtra20 by mutableStateOf(colorExtra20)
        private set

    var colorExtra21 by mutableStateOf(colorExtra21)
        private set

    var colorExtra22 by mutableStateOf(colorExtra22)
        private set

    var colorExtra23 by mutableStateOf(colorExtra23)
        private set

    var colorExtra24 by mutableStateOf(colorExtra24)
        private set

    var colorExtra25 by mutableStateOf(colorExtra25)
        private set

    var colorExtra26 by mutableStateOf(colorExtra26)
        private set

    var colorExtra27 by mutableStateOf(colorExtra27)
        private set

    var colorExtra28 by mutableStateOf(colorExtra28)
        private set

    var colorExtra29 by mutableStateOf(colorExtra29)
        private set

    var colorExtra30 by mutableStateOf(colorExtra30)
        private set

    var colorExtra31 by mutableStateOf(colorExtra31)
        private set

    var colorExtra32 by mutableStateOf(colorExtra32)
        private set

    var colorExtra33 by mutableStateOf(colorExtra33)
        private set

    var colorExtra34 by mutableStateOf(colorExtra34)
        private set

    var colorExtra35 by mutableStateOf(colorExtra35)
        private set

    var colorExtra36 by mutableStateOf(colorExtra36)
        private set

    var colorExtra37 by mutableStateOf(colorExtra37)
        private set

    var colorExtra38 by mutableStateOf(colorExtra38)
        private set

    var colorExtra39 by mutableStateOf(colorExtra39)
        private set

    var colorExtra40 by mutableStateOf(colorExtra40)
        private set

    var colorExtra41 by mutableStateOf(colorExtra41)
        private set

    var colorExtra42 by mutableStateOf(colorExtra42)
        private set

    var colorExtra43 by mutableStateOf(colorExtra43)
        private set

    var colorExtra44 by mutableStateOf(colorExtra44)
        private set

    var colorExtra45 by mutableStateOf(colorExtra45)
        private set

    var colorExtra46 by mutableStateOf(colorExtra46)
        private set

    var colorExtra47 by mutableStateOf(colorExtra47)
        private set

    // The palette's mode flag. isDark negates it and isLight returns it as stored, so exactly one
    // of the two is true. updateFrom copies the flag along with the colours, so both change in the
    // same call.
    var light by mutableStateOf(light)
        private set

    /** True for the dark scheme. */
    val isDark: Boolean get() = !light

    // Each role below is a getter, not a stored value. It returns the slot's current colour and
    // records a read of that slot, so when updateFrom changes primary1, all seven background roles
    // here report the new colour at once.
    val background: Color get() = primary1
    val backgroundDefault: Color get() = primary1
    val defaultBackground: Color get() = primary1
    val screenContent: Color get() = primary1
    val appBarBackground: Color get() = primary1
    val inputBarBackground: Color get() = primary1
    val surfaceBackground: Color get() = primary1
    // These fifteen roles share onPrimary1. A change to that slot alone invalidates readers of any
    // of them and leaves readers of the primary1 roles above untouched.
    val backgroundSubtle: Color get() = onPrimary1
    val surfaceSubtle: Color get() = onPrimary1
    val backgroundSecondary: Color get() = onPrimary1
    val loadingBackground: Color get() = onPrimary1
    val skeleton: Color get() = onPrimary1
    val shimmerStart: Color get() = onPrimary1
    val chipBackground: Color get() = onPrimary1
    val tagBackground: Color get() = onPrimary1
    val closeButtonBackground: Color get() = onPrimary1
    val iconBackground: Color get() = onPrimary1
    val placeholder: Color get() = onPrimary1
    val logoPlaceholder: Color get() = onPrimary1
    val avatarBackground: Color get() = onPrimary1
    val bubbleBackground: Color get() = onPrimary1
    val surfaceHighlight: Color get() = onPrimary1
    // surface and surfaceContainer read onPrimaryContainer1, not surface1 or surfaceContainer1, so
    // changing those two slots leaves these roles as they are.
    val surface: Color get() = onPrimaryContainer1
    val container: Color get() = onPrimaryContainer1
    val inputContainer: Color get() = onPrimaryContainer1
    val containerDefault: Color get() = onPrimaryContainer1
    val cardBackground: Color get() = onPrimaryContainer1
    val cardContainer: Color get() = onPrimaryContainer1
    val dishInfoBackground: Color get() = onPrimaryContainer1
    val fabBackground: Color get() = onPrimaryContainer1
    val buttonBackground: Color get() = onPrimaryContainer1
    val backgroundPrimary: Color get() = onPrimaryContainer1
    val logoBackground: Color get() = onPrimaryContainer1
    val backgroundLogo: Color get() = onPrimaryContainer1
    val iconContainer: Color get() = onPrimaryContainer1
    val surfaceContainer: Color get() = onPrimaryContainer1
    val cardBackgroundAlternative: Color get() = inversePrimary1
    val containerSubtle: Color get() = inversePrimary1
    val shimmerCenter: Color get() = secondary1
    val disabledBackground: Color get() = secondary1
    val disabledContainer: Color get() = secondary1
    val containerStrong: Color get() = secondary1
    val highlightBackground: Color get() = secondary1
    val backgroundHighlight: Color get() = secondary1
    val selectedBackground: Color get() = onSecondary1
    val chipSelectedBackground: Color get() = onSecondary1
    val bannerBackground: Color get() = onSecondary1
    val userBubbleBackground: Color get() = onSecondary1
    // outline reads tertiaryContainer1, so it always matches border. The error roles are the ones
    // that read outline1.
    val border: Color get() = tertiaryContainer1
    val borderDefault: Color get() = tertiaryContainer1
    val outline: Color get() = tertiaryContainer1
    val inputBorder: Color get() = tertiaryContainer1
    val logoBorder: Color get() = tertiaryContainer1
    val borderLogo: Color get() = tertiaryContainer1
    val borderSubtle: Color get() = tertiaryContainer1
    val borderStrong: Color get() = onTertiaryContainer1
    val contentDisabled: Color get() = background1
    val disabledContent: Color get() = background1
    val borderDisabled: Color get() = background1
    val borderFocus: Color get() = onBackground1
    val inputBorderFocused: Color get() = onBackground1
    val divider: Color get() = surface1
    val dividerDefault: Color get() = surface1
    val primary: Color get() = surfaceVariant1
    val brand: Color get() = surfaceVariant1
    val brandPrimary: Color get() = surfaceVariant1
    val accent: Color get() = surfaceVariant1
    val accentPrimary: Color get() = surfaceVariant1
    val primaryColor: Color get() = surfaceVariant1
    val contentBrand: Color get() = surfaceVariant1
    val iconBrand: Color get() = surfaceVariant1
    val interactive: Color get() = surfaceVariant1
    val interactivePrimary: Color get() = surfaceVariant1
    val action: Color get() = surfaceVariant1
    val textAction: Color get() = surfaceVariant1
    val textAccent: Color get() = surfaceVariant1
    val highlight: Color get() = surfaceVariant1
    val contentHighlight: Color get() = surfaceVariant1
    val routeLine: Color get() = surfaceVariant1
    val contentInteractive: Color get() = surfaceVariant1
    val badgeBackground: Color get() = surfaceVariant1
    val offerIconBackground: Color get() = surfaceVariant1
    val contentDefault: Color get() = onSurfaceVariant1
    val content: Color get() = onSurfaceVariant1
    val contentColor: Color get() = onSurfaceVariant1
    val contentPrimary: Color get() = onSurfaceVariant1
    val text: Color get() = onSurfaceVariant1
    val textDefault: Color get() = onSurfaceVariant1
    val textPrimary: Color get() = onSurfaceVariant1
    val selectedContent: Color get() = onSurfaceVariant1
    val primaryText: Color get() = onSurfaceVariant1
    val textColor: Color get() = onSurfaceVariant1
    val textOnBackground: Color get() = onSurfaceVariant1
    val onSurface: Color get() = onSurfaceVariant1
    val onBackground: Color get() = onSurfaceVariant1
    // onSecondary sits among the content roles but reads inverseOnSurface1, the same slot as
    // onPrimary and onError, so these three always match.
    val onSecondary: Color get() = inverseOnSurface1
    val onOutline: Color get() = onSurfaceVariant1
    val iconDefault: Color get() = onSurfaceVariant1
    val iconColor: Color get() = onSurfaceVariant1
    val iconPrimary: Color get() = onSurfaceVariant1
    val iconTint: Color get() = onSurfaceVariant1
    val iconActive: Color get() = onSurfaceVariant1
    val labelText: Color get() = onSurfaceVariant1
    val label: Color get() = onSurfaceVariant1
    val inputText: Color get() = onSurfaceVariant1
    val messageText: Color get() = onSurfaceVariant1
    val quantityText: Color get() = onSurfaceVariant1
    val ratingText: Color get() = onSurfaceVariant1
    val assistantText: Color get() = onSurfaceVariant1
    val bubbleIcon: Color get() = onSurfaceVariant1
    val upButtonTint: Color get() = onSurfaceVariant1
    val filterIconTint: Color get() = onSurfaceVariant1
    val searchIconTint: Color get() = onSurfaceVariant1
    val secondary: Color get() = onSurfaceVariant1
    val secondaryColor: Color get() = onSurfaceVariant1
    val accentSecondary: Color get() = onSurfaceVariant1
    val interactiveSecondary: Color get() = onSurfaceVariant1
    // warningContent and highlightContent read the default content slot, not the warning or
    // highlight fills, so they change with the text colour.
    val warningContent: Color get() = onSurfaceVariant1
    val highlightContent: Color get() = onSurfaceVariant1
    val contentInverse: Color get() = inverseOnSurface1
    val onPrimary: Color get() = inverseOnSurface1
    val onDestructive: Color get() = inverseOnSurface1
    val onError: Color get() = inverseOnSurface1
    val textOnSelected: Color get() = inverseOnSurface1
    val userBubbleText: Color get() = inverseOnSurface1
    val userBubbleContent: Color get() = inverseOnSurface1
    val badgeContent: Color get() = inverseOnSurface1
    val fabContent: Color get() = inverseOnSurface1
    val bannerContent: Color get() = inverseOnSurface1
    val bannerText: Color get() = inverseOnSurface1
    // contentSecondary and the roles up to textSeparator read onError1, while secondary and
    // secondaryColor above read onSurfaceVariant1, so the two families can hold different colours.
    val contentSubdued: Color get() = onError1
    val contentSecondary: Color get() = onError1
    val contentSubtle: Color get() = onError1
    val textSecondary: Color get() = onError1
    val secondaryText: Color get() = onError1
    val textSubdued: Color get() = onError1
    val textHint: Color get() = onError1
    // The onSurfaceVariant role reads onError1, while the slot named onSurfaceVariant1 backs
    // onSurface and contentDefault instead.
    val onSurfaceVariant: Color get() = onError1
    val onSurfaceAlt: Color get() = onError1
    val iconSecondary: Color get() = onError1
    val iconInactive: Color get() = onError1
    val footnoteText: Color get() = onError1
    val ratingCountText: Color get() = onError1
    val textSeparator: Color get() = onError1
    val scrim: Color get() = onErrorContainer1
    val error: Color get() = outline1
    val destructive: Color get() = outline1
    val iconError: Color get() = outline1
    val errorText: Color get() = outline1
    val warning: Color get() = outlineVariant1
    val warningIcon: Color get() = outlineVariant1
    val warningBorder: Color get() = outlineVariant1
    val ratingColor: Color get() = outlineVariant1
    val ratingIcon: Color get() = outlineVariant1
    val success: Color get() = scrim1
    val contentPositive: Color get() = scrim1
    val iconPositive: Color get() = scrim1
    val newLabelBackground: Color get() = scrim1
    val link: Color get() = surfaceBright1
    val contentLink: Color get() = surfaceBright1
    val infoIcon: Color get() = surfaceBright1
    val errorBackground: Color get() = surfaceContainer1
    val backgroundError: Color get() = surfaceContainer1
    val warningBackground: Color get() = surfaceContainerHigh1
    val infoBackground: Color get() = surfaceContainerLow1
    val linkOnDark: Color get() = surfaceContainerLowest1
    val linkOnDarkAlt: Color get() = surfaceContainerLowest1
    val borderLocalLegend: Color get() = secondaryFixed1
    val backgroundLocalLegend: Color get() = secondaryFixedDim1
    val accentBackground: Color get() = secondaryFixedDim1
    val backgroundAccent: Color get() = secondaryFixedDim1
    val balance3: Color get() = onSecondaryFixed1
    val cupcake: Color get() = tertiaryFixed1
    val turmeric: Color get() = onTertiaryFixed1
    val berry: Color get() = colorExtra01
    val backgroundSponsored: Color get() = colorExtra01
    val contentSponsored: Color get() = colorExtra01
    val contentSponsoredSubtle: Color get() = colorExtra01
    val backgroundSponsoredSubtle: Color get() = colorExtra02
    val backgroundStampCard: Color get() = colorExtra03
    val contentStampCard: Color get() = colorExtra03
    val backgroundStampCardSubtle: Color get() = colorExtra04
    val charcoal: Color get() = colorExtra05
    val primaryAlt: Color get() = colorExtra07
    val primaryDark: Color get() = colorExtra07
    val onPrimaryAlt: Color get() = colorExtra07

    // These two read different slots. With onSurfaceVariant1 set to A and surfaceVariant1 set to
    // B, textSelected returns A and iconSelected returns B.
    val textSelected: Color get() = onSurfaceVariant1
    val iconSelected: Color get() = surfaceVariant1

    // These match earlier roles slot for slot: secondaryContent matches contentSecondary,
    // contentOnColor and contentOnPrimary match contentInverse, disabledContentColor matches
    // contentDisabled, and disabledBackgroundColor matches disabledBackground.
    val secondaryContent: Color get() = onError1
    val contentOnColor: Color get() = inverseOnSurface1
    val contentOnPrimary: Color get() = inverseOnSurface1
    val disabledContentColor: Color get() = background1
    val disabledBackgroundColor: Color get() = secondary1
    val destructiveContent: Color get() = outline1
    // containerPrimary, containerSecondary and containerInverse read onPrimaryContainer1,
    // onPrimary1 and onSecondary1, matching container, backgroundSubtle and selectedBackground.
    val containerPrimary: Color get() = onPrimaryContainer1
    val containerSecondary: Color get() = onPrimary1
    val containerInverse: Color get() = onSecondary1
    val brandPressed: Color get() = colorExtra07
    // Both overlay roles read surface1, the same slot as divider.
    val activeOverlayColor: Color get() = surface1
    val activeOverlay: Color get() = surface1
    val inverseBackground: Color get() = primaryContainer1
    val inverseDivider: Color get() = onSurface1
    val tertiary: Color get() = tertiary1
    val isLight: Boolean get() = light

    // colorToken03 reads its slot directly. colorToken07 and colorToken16 go through other roles
    // and follow whatever slot those roles read: colorToken07 through backgroundSubtle to
    // onPrimary1, and colorToken16 through divider to surface1.
    val colorToken03: Color get() = primaryContainer1
    val colorToken07: Color get() = backgroundSubtle
    val colorToken16: Color get() = divider

    // Returns the background role, which reads primary1, so the function and the property always
    // agree.
    fun getBackgroundColor(): Color = background

    // Returns contentDefault, which reads onSurfaceVariant1. With that slot set to A,
    // getColorToken13, text and iconDefault all return A.
    fun getColorToken13(): Color = contentDefault

    /**
     * Returns an instance with its own state holders, so later [updateFrom] calls on either leave
     * the other unchanged.
     */
    fun copy(): ColorScheme = ColorScheme(
        primary1 = primary1,
        onPrimary1 = onPrimary1,
        primaryContainer1 = primaryContainer1,
        onPrimaryContainer1 = onPrimaryContainer1,
        inversePrimary1 = inversePrimary1,
        secondary1 = secondary1,
        onSecondary1 = onSecondary1,
        secondaryContainer1 = secondaryContainer1,
        onSecondaryContainer1 = onSecondaryContainer1,
        tertiary1 = tertiary1,
        onTertiary1 = onTertiary1,
        tertiaryContainer1 = tertiaryContainer1,
        onTertiaryContainer1 = onTertiaryContainer1,
        background1 = background1,
        onBackground1 = onBackground1,
        surface1 = surface1,
        onSurface1 = onSurface1,
        surfaceVariant1 = surfaceVariant1,
        onSurfaceVariant1 = onSurfaceVariant1,
        inverseSurface1 = inverseSurface1,
        inverseOnSurface1 = inverseOnSurface1,
        error1 = error1,
        onError1 = onError1,
        errorContainer1 = errorContainer1,
        onErrorContainer1 = onErrorContainer1,
        outline1 = outline1,
        outlineVariant1 = outlineVariant1,
        scrim1 = scrim1,
        surfaceBright1 = surfaceBright1,
        surfaceDim1 = surfaceDim1,
        surfaceContainer1 = surfaceContainer1,
        surfaceContainerHigh1 = surfaceContainerHigh1,
        surfaceContainerHighest1 = surfaceContainerHighest1,
        surfaceContainerLow1 = surfaceContainerLow1,
        surfaceContainerLowest1 = surfaceContainerLowest1,
        primaryFixed1 = primaryFixed1,
        primaryFixedDim1 = primaryFixedDim1,
        onPrimaryFixed1 = onPrimaryFixed1,
        onPrimaryFixedVariant1 = onPrimaryFixedVariant1,
        secondaryFixed1 = secondaryFixed1,
        secondaryFixedDim1 = secondaryFixedDim1,
        onSecondaryFixed1 = onSecondaryFixed1,
        onSecondaryFixedVariant1 = onSecondaryFixedVariant1,
        tertiaryFixed1 = tertiaryFixed1,
        tertiaryFixedDim1 = tertiaryFixedDim1,
        onTertiaryFixed1 = onTertiaryFixed1,
        onTertiaryFixedVariant1 = onTertiaryFixedVariant1,
        colorExtra01 = colorExtra01,
        colorExtra02 = colorExtra02,
        colorExtra03 = colorExtra03,
        colorExtra04 = colorExtra04,
        colorExtra05 = colorExtra05,
        colorExtra06 = colorExtra06,
        colorExtra07 = colorExtra07,
        colorExtra08 = colorExtra08,
        colorExtra09 = colorExtra09,
        colorExtra10 = colorExtra10,
        colorExtra11 = colorExtra11,
        colorExtra12 = colorExtra12,
        colorExtra13 = colorExtra13,
        colorExtra14 = colorExtra14,
        colorExtra15 = colorExtra15,
        colorExtra16 = colorExtra16,
        colorExtra17 = colorExtra17,
        colorExtra18 = colorExtra18,
        colorExtra19 = colorExtra19,
        colorExtra20 = colorExtra20,
        colorExtra21 = colorExtra21,
        colorExtra22 = colorExtra22,
        colorExtra23 = colorExtra23,
        colorExtra24 = colorExtra24,
        colorExtra25 = colorExtra25,
        colorExtra26 = colorExtra26,
        colorExtra27 = colorExtra27,
        colorExtra28 = colorExtra28,
        colorExtra29 = colorExtra29,
        colorExtra30 = colorExtra30,
        colorExtra31 = colorExtra31,
        colorExtra32 = colorExtra32,
        colorExtra33 = colorExtra33,
        colorExtra34 = colorExtra34,
        colorExtra35 = colorExtra35,
        colorExtra36 = colorExtra36,
        colorExtra37 = colorExtra37,
        colorExtra38 = colorExtra38,
        colorExtra39 = colorExtra39,
        colorExtra40 = colorExtra40,
        colorExtra41 = colorExtra41,
        colorExtra42 = colorExtra42,
        colorExtra43 = colorExtra43,
        colorExtra44 = colorExtra44,
        colorExtra45 = colorExtra45,
        colorExtra46 = colorExtra46,
        colorExtra47 = colorExtra47,
        light = light
    )

    /** Copies every slot of [other] into this instance. */
    fun updateFrom(other: ColorScheme) {
        // Reads each slot of other and writes it into this instance's own holder. The two schemes
        // keep separate holders, so a later change to other reaches this one only through another
        // updateFrom call. updateFrom(this) writes every slot its own value and so changes
        // nothing.
        primary1 = other.primary1
        onPrimary1 = other.onPrimary1
        primaryContainer1 = other.primaryContainer1
        onPrimaryContainer1 = other.onPrimaryContainer1
        inversePrimary1 = other.inversePrimary1
        secondary1 = other.secondary1
        onSecondary1 = other.onSecondary1
        secondaryContainer1 = other.secondaryContainer1
        onSecondaryContainer1 = other.onSecondaryContainer1
        tertiary1 = other.tertiary1
        onTertiary1 = other.onTertiary1
        tertiaryContainer1 = other.tertiaryContainer1
        onTertiaryContainer1 = other.onTertiaryContainer1
        background1 = other.background1
        onBackground1 = other.onBackground1
        surface1 = other.surface1
        onSurface1 = other.onSurface1
        surfaceVariant1 = other.surfaceVariant1
        onSurfaceVariant1 = other.onSurfaceVariant1
        inverseSurface1 = other.inverseSurface1
        inverseOnSurface1 = other.inverseOnSurface1
        error1 = other.error1
        onError1 = other.onError1
        errorContainer1 = other.errorContainer1
        onErrorContainer1 = other.onErrorContainer1
        outline1 = other.outline1
        outlineVariant1 = other.outlineVariant1
        scrim1 = other.scrim1
        surfaceBright1 = other.surfaceBright1
        surfaceDim1 = other.surfaceDim1
        surfaceContainer1 = other.surfaceContainer1
        surfaceContainerHigh1 = other.surfaceContainerHigh1
        surfaceContainerHighest1 = other.surfaceContainerHighest1
        surfaceContainerLow1 = other.surfaceContainerLow1
        surfaceContainerLowest1 = other.surfaceContainerLowest1
        primaryFixed1 = other.primaryFixed1
        primaryFixedDim1 = other.primaryFixedDim1
        onPrimaryFixed1 = other.onPrimaryFixed1
        onPrimaryFixedVariant1 = other.onPrimaryFixedVariant1
        secondaryFixed1 = other.secondaryFixed1
        secondaryFixedDim1 = other.secondaryFixedDim1
        onSecondaryFixed1 = other.onSecondaryFixed1
        onSecondaryFixedVariant1 = other.onSecondaryFixedVariant1
        tertiaryFixed1 = other.tertiaryFixed1
        tertiaryFixedDim1 = other.tertiaryFixedDim1
        onTertiaryFixed1 = other.onTertiaryFixed1
        onTertiaryFixedVariant1 = other.onTertiaryFixedVariant1
        // The numbered extras are copied like the named slots, so direct readers of a colorExtra
        // field see the new value along with the roles built on it.
        colorExtra01 = other.colorExtra01
        colorExtra02 = other.colorExtra02
        colorExtra03 = other.colorExtra03
        colorExtra04 = other.colorExtra04
        colorExtra05 = other.colorExtra05
        colorExtra06 = other.colorExtra06
        colorExtra07 = other.colorExtra07
        colorExtra08 = other.colorExtra08
        colorExtra09 = other.colorExtra09
        colorExtra10 = other.colorExtra10
        colorExtra11 = other.colorExtra11
        colorExtra12 = other.colorExtra12
        colorExtra13 = other.colorExtra13
        colorExtra14 = other.colorExtra14
        colorExtra15 = other.colorExtra15
        colorExtra16 = other.colorExtra16
        colorExtra17 = other.colorExtra17
        colorExtra18 = other.colorExtra18
        colorExtra19 = other.colorExtra19
        colorExtra20 = other.colorExtra20
        colorExtra21 = other.colorExtra21
        colorExtra22 = other.colorExtra22
        colorExtra23 = other.colorExtra23
        colorExtra24 = other.colorExtra24
        colorExtra25 = other.colorExtra25
        colorExtra26 = other.colorExtra26
        colorExtra27 = other.colorExtra27
        colorExtra28 = other.colorExtra28
        colorExtra29 = other.colorExtra29
        colorExtra30 = other.colorExtra30
        colorExtra31 = other.colorExtra31
        colorExtra32 = other.colorExtra32
        colorExtra33 = other.colorExtra33
        colorExtra34 = other.colorExtra34
        colorExtra35 = other.colorExtra35
        colorExtra36 = other.colorExtra36
        colorExtra37 = other.colorExtra37
        colorExtra38 = other.colorExtra38
        colorExtra39 = other.colorExtra39
        colorExtra40 = other.colorExtra40
        colorExtra41 = other.colorExtra41
        colorExtra42 = other.colorExtra42
        colorExtra43 = other.colorExtra43
        colorExtra44 = other.colorExtra44
        colorExtra45 = other.colorExtra45
        colorExtra46 = other.colorExtra46
        colorExtra47 = other.colorExtra47
        light = other.light
    }
}
