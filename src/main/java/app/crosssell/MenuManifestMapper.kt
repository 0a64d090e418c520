/*
 * Builds one domain menu from a menu manifest by first classifying each of delivery, collection
 * and dine-in into a MenuState: Current from the schedule resolver's current window, SameDay from
 * its next window, FutureDay from its next window in the week, or Unavailable. mapManifest then
 * picks one of those three states according to the delivery preference. The picked state supplies
 * the group id, description, categories, service type, offline flag and order time. All three
 * states feed the per-service statuses, schedules and supported service types. Resolver and
 * preorder lookups are keyed by the restaurant's time zone string, and the injected clock supplies
 * the current instant.
 */
package app.crosssell

import app.menu.domain.DeliveryPreference
import app.menu.domain.DomainCategory
import app.menu.domain.DomainColophon
import app.menu.domain.DomainCuisine
import app.menu.domain.DomainLocation
import app.menu.domain.DomainMenu
import app.menu.domain.DomainMenuLanguageInfo
import app.menu.domain.DomainSchedule
import app.menu.domain.DomainSchedules
import app.menu.domain.DomainSupportedLanguage
import app.menu.domain.MenuState
import app.menu.domain.OpeningStatus
import app.menu.domain.ServiceType
import app.menu.domain.StoreStatus
import app.schedule.PreorderAvailabilityChecker
import app.schedule.ScheduleResolver
import menu.data.Category
import menu.data.Colophon
import menu.data.CuisineType2
import menu.data.Location
import menu.data.Menu
import menu.data.MenuManifest
import menu.data.SupportedLanguage
import menu.logging.MenuLogger
import time.formatting.toEpochMillis
import java.net.URL
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/**
 * Creates the domain [DomainMenu] from a [MenuManifest] based on the provided [DeliveryPreference].
 */
class MenuManifestMapper(
    private val scheduleResolver: ScheduleResolver,
    private val preorderResolver: PreorderAvailabilityChecker,
    private val clock: Clock,
    private val serviceTypeMapper: ServiceTypeMapper,
    private val menuLogger: MenuLogger,
) {

    /**
     * Each service is classified once and the same three states are reused for every field, so
     * statuses, schedules and the selected menu all come from the same lookups.
     */
    fun mapManifest(
        serviceTypeHint: DeliveryPreference,
        menuManifest: MenuManifest,
    ): DomainMenu {
        val timeZone = menuManifest.restaurantInfo.timeZone
        // These raw names must match a ServiceType rawValue, because findMenuForService passes
        // them to ServiceTypeMapper, which throws on an unmatched value and would abort the whole
        // mapping.
        val deliveryMenu = findMenuForService("delivery", menuManifest, timeZone)
        val collectionMenu = findMenuForService("collection", menuManifest, timeZone)
        val dineInMenu = findMenuForService("dineIn", menuManifest, timeZone)

        // The selection may be Unavailable; then unwrapMenu yields null, so the group id and
        // description become empty strings, categories become an empty list, image flags become
        // false and isOffline becomes true.
        val selectedMenuType =
            resolveMenuType(serviceTypeHint, deliveryMenu, collectionMenu, dineInMenu, timeZone)
        // Even with nothing selected, serviceType is still filled from the hint, so the result
        // carries a service type; PREFER_DELIVERY is reported as DELIVERY.
        return DomainMenu(
            menuVersion = menuManifest.menuVersion,
            timeZone = timeZone,
            restaurantName = menuManifest.restaurantInfo.name,
            restaurantSeoName = menuManifest.restaurantInfo.seoName,
            restaurantId = menuManifest.restaurantId,
            restaurantPhoneNumber = menuManifest.restaurantInfo.allergenPhoneNumber,
            restaurantLocation = mapLocation(menuManifest.restaurantInfo.location),
            menuGroupId = selectedMenuType.unwrapMenu()?.menuGroupId ?: "",
            description = selectedMenuType.unwrapMenu()?.description ?: "",
            deliveryMenuStatus = resolveMenuStatus(deliveryMenu, timeZone),
            collectionMenuStatus = resolveMenuStatus(collectionMenu, timeZone),
            dineInMenuStatus = resolveMenuStatus(dineInMenu, timeZone),
            logoUrl = menuManifest.restaurantInfo.logoUrl,
            bannerUrl = menuManifest.restaurantInfo.bannerUrl,
            schedules = buildSchedules(deliveryMenu, collectionMenu, dineInMenu),
            cuisines = mapCuisineTypes(menuManifest.restaurantInfo.cuisineTypes),
            serviceType = selectedMenuType.resolveServiceType(serviceTypeHint),
            supportedServiceTypes = availableServiceTypes(deliveryMenu, collectionMenu, dineInMenu),
            categories = mapCategories(selectedMenuType.unwrapMenu()?.categories),
            tags = menuManifest.restaurantInfo.tags,
            isNew = isBeforeUntilDate(menuManifest.restaurantInfo.newUntilDate),
            itemsUrl = menuManifest.itemsUrl,
            itemDetailsUrl = menuManifest.itemDetailsUrl,
            isOffline = isUnavailable(menuManifest.restaurantInfo.isOffline, selectedMenuType),
            isHalal = menuManifest.restaurantInfo.isHalal,
            allergenUrl = validUrlOrEmpty(menuManifest.restaurantInfo.allergenUrl),
            orderTime = formatMenuTime(selectedMenuType, timeZone),
            alcoholLicenseId = menuManifest.restaurantInfo.alcoholLicenseId,
            energyUnits = menuManifest.restaurantInfo.energyUnits,
            storeFrontType = menuManifest.restaurantInfo.storeFrontType,
            hasManyCategoryImages = selectedMenuType.unwrapMenu()?.hasManyCategoryImages ?: false,
            hasManyProductImages = selectedMenuType.unwrapMenu()?.hasManyProductImages ?: false,
            menuLanguageInfo = mapLanguageSettings(
                language = menuManifest.language,
                fallbackLanguage = menuManifest.fallbackLanguage,
                supportedLanguages = menuManifest.supportedLanguages,
            ),
            colophon = mapColophon(
                colophon = menuManifest.restaurantInfo.colophon,
            ),
        )
    }

    /**
     * Any Available subtype counts, including FutureDay menus that are not open now; the list
     * keeps the order delivery, collection, dine-in.
     */
    private fun availableServiceTypes(
        deliveryMenu: MenuState,
        collectionMenu: MenuState,
        dineInMenu: MenuState,
    ): List<ServiceType> {
        return buildList {
            if (deliveryMenu is MenuState.Available) {
                add(ServiceType.DELIVERY)
            }
            if (collectionMenu is MenuState.Available) {
                add(ServiceType.COLLECTION)
            }
            if (dineInMenu is MenuState.Available) {
                add(ServiceType.DINE_IN)
            }
        }
    }

    /**
     * Gives the wrapped Menu of any Available state, or null otherwise, so that fields of the
     * selected menu can fall back to defaults.
     */
    private fun MenuState.unwrapMenu() = when (this) {
        is MenuState.Available -> menu
        else -> null
    }

    /**
     * Picks the menu for the hint; with [DeliveryPreference.PREFER_DELIVERY] collection is chosen
     * when it is available sooner than delivery.
     */
    private fun resolveMenuType(
        serviceTypeHint: DeliveryPreference,
        deliveryMenu: MenuState,
        collectionMenu: MenuState,
        dineInMenu: MenuState,
        timeZone: String,
    ): MenuState {
        return when (serviceTypeHint) {
            DeliveryPreference.REQUIRE_DELIVERY -> when (deliveryMenu) {
                is MenuState.Available -> deliveryMenu
                else -> MenuState.Unavailable
            }

            DeliveryPreference.REQUIRE_COLLECTION -> when (collectionMenu) {
                is MenuState.Available -> collectionMenu
                else -> MenuState.Unavailable
            }

            // Unlike the other two requirements, dine-in is accepted only when it is Current, so a
            // dine-in menu that opens later still gives Unavailable.
            DeliveryPreference.REQUIRE_DINE_IN -> when (dineInMenu) {
                is MenuState.Available.Current -> dineInMenu
                else -> MenuState.Unavailable
            }

            // Worked cases: delivery SameDay with collection Current gives collection, and with
            // collection SameDay keeps delivery. Delivery FutureDay with collection SameDay gives
            // collection. Both FutureDay goes to choosePreorderMenu. Delivery Unavailable falls
            // back to any available collection menu, else Unavailable. Dine-in is never considered
            // here.
            DeliveryPreference.PREFER_DELIVERY ->
                when (deliveryMenu) {
                    is MenuState.Available.Current -> deliveryMenu
                    is MenuState.Available.SameDay -> when (collectionMenu) {
                        is MenuState.Available.Current -> collectionMenu
                        else -> deliveryMenu
                    }
                    is MenuState.Available.FutureDay -> when (collectionMenu) {
                        is MenuState.Available.Current -> collectionMenu
                        is MenuState.Available.SameDay -> collectionMenu
                        is MenuState.Available.FutureDay -> choosePreorderMenu(
                            deliveryMenu,
                            collectionMenu,
                            timeZone
                        )
                        else -> deliveryMenu
                    }

                    else -> when (collectionMenu) {
                        is MenuState.Available -> collectionMenu
                        else -> MenuState.Unavailable
                    }
                }
        }
    }

    /**
     * An unavailable selection has no service type of its own, so one is derived from the hint.
     */
    private fun MenuState.resolveServiceType(
        serviceTypeHint: DeliveryPreference,
    ) = when (this) {
        is MenuState.Unavailable -> serviceTypeHint.toServiceType()
        is MenuState.Available -> serviceType
    }

    /**
     * The whole set is replaced by defaults, and the miss logged, only when all three services are
     * Unavailable; otherwise each unavailable service individually gets the default day schedule
     * while available ones map their found window.
     */
    private fun buildSchedules(
        deliveryMenu: MenuState,
        collectionMenu: MenuState,
        dineInMenu: MenuState,
    ) = when (
        deliveryMenu is MenuState.Unavailable &&
            collectionMenu is MenuState.Unavailable &&
            dineInMenu is MenuState.Unavailable
    ) {
        true -> defaultWeekSchedule().also {
            menuLogger.log("Schedule not found")
        }
        false -> DomainSchedules(
            delivery = deliveryMenu.toSchedule(),
            collection = collectionMenu.toSchedule(),
            dineIn = dineInMenu.toSchedule(),
        )
    }

    private fun MenuState.toSchedule() = when {
        this is MenuState.Available -> mapSchedule(schedule)
        else -> defaultDaySchedule()
    }

    /**
     * PREFER_DELIVERY names no service of its own and is treated as delivery.
     */
    private fun DeliveryPreference.toServiceType() = when (this) {
        DeliveryPreference.REQUIRE_DELIVERY, DeliveryPreference.PREFER_DELIVERY -> {
            ServiceType.DELIVERY
        }
        DeliveryPreference.REQUIRE_COLLECTION -> ServiceType.COLLECTION
        DeliveryPreference.REQUIRE_DINE_IN -> ServiceType.DINE_IN
    }

    private fun mapSupportedLanguages(
        supportedLanguages: List<SupportedLanguage>,
    ): List<DomainSupportedLanguage> {
        return supportedLanguages.map { language ->
            DomainSupportedLanguage(language.supportedLanguage, language.manifestUrl)
        }
    }

    /**
     * The restaurant is reported offline when it is flagged so or when no menu was selected for
     * the hint, even if another service has one.
     */
    private fun isUnavailable(isOffline: Boolean, menuState: MenuState) =
        isOffline || menuState is MenuState.Unavailable

    private fun defaultWeekSchedule(): DomainSchedules {
        return DomainSchedules(
            delivery = defaultDaySchedule(),
            collection = defaultDaySchedule(),
            dineIn = defaultDaySchedule(),
        )
    }

    /**
     * Placeholder used for every unavailable service: Monday from 00:00 with zero working time,
     * not same day.
     */
    private fun defaultDaySchedule() = DomainSchedule(
        fromTime = "00:00",
        fromDay = DayOfWeek.MONDAY,
        workingTime = 0,
        isSameDay = false,
    )

    private fun mapLocation(location: Location) = DomainLocation(
        address = location.address,
        postcode = location.postcode,
        city = location.city,
        latitude = location.latitude,
        longitude = location.longitude,
    )

    /**
     * A string passes only if URL accepts it (it needs a known protocol) and it also converts to a
     * URI; for example, a URL whose path contains a space is accepted by URL but fails toURI,
     * giving an empty string.
     */
    private fun validUrlOrEmpty(url: String) = try {
        URL(url).toURI()
        url
    } catch (e: Exception) {
        ""
    }

    private fun mapCuisineTypes(cuisineTypes: List<CuisineType2>) = cuisineTypes.map {
        DomainCuisine(
            name = it.name,
            seoName = it.seoName,
        )
    }

    /**
     * A null list, as produced when no menu was selected, maps to an empty list.
     */
    private fun mapCategories(categories: List<Category>?) = categories
        .orEmpty()
        .map { mapCategory(it) }

    private fun mapCategory(category: Category): DomainCategory {
        // Item ids are de-duplicated keeping first-occurrence order, so ids [a, b, a] become [a,
        // b].
        return DomainCategory(
            id = category.id,
            name = category.name,
            preview = category.preview,
            itemIds = category.itemIds.distinct(),
            description = category.description,
            images = category.images,
        )
    }

    /**
     * Gives null when the manifest has no colophon; the legal address goes through the same
     * mapLocation as the restaurant location.
     */
    private fun mapColophon(colophon: Colophon?) =
        colophon?.let {
            DomainColophon(
                restaurantName = colophon.restaurantName,
                legalName = colophon.legalName,
                legalRepresentative = colophon.legalRepresentative,
                customerFacingEmail = colophon.customerFacingEmail,
                legalAddress = mapLocation(colophon.legalAddress),
                faxNumber = colophon.faxNumber,
                companyRegister = colophon.companyRegister,
                companyRegisterNumber = colophon.companyRegisterNumber,
                vatNumber = colophon.vatNumber,
                disputeResolutionUrl = colophon.disputeResolutionUrl,
                traderStatusLink = colophon.traderStatusLink,
            )
        }

    /**
     * Only a Current menu is OPEN. SameDay and FutureDay menus are PREORDER only when the preorder
     * checker enables that menu's preorder times in the zone, otherwise CLOSED, the same as an
     * Unavailable service.
     */
    private fun resolveMenuStatus(menu: MenuState, timeZone: String) =
        when (menu) {
            is MenuState.Available.Current -> StoreStatus.OPEN
            is MenuState.Available.SameDay -> getPreorderStatus(menu.menu, timeZone)
            is MenuState.Available.FutureDay -> getPreorderStatus(menu.menu, timeZone)
            else -> StoreStatus.CLOSED
        }

    private fun getPreorderStatus(menu: Menu, timeZone: String): StoreStatus =
        if (preorderResolver.isPreorderEnabled(menu.preorderEnabledTimes, timeZone)) {
            StoreStatus.PREORDER
        } else {
            StoreStatus.CLOSED
        }

    private fun mapLanguageSettings(
        language: String?,
        fallbackLanguage: String?,
        supportedLanguages: List<SupportedLanguage>?,
    ): DomainMenuLanguageInfo? {
        // All or nothing: if any of the three values is null the whole language info is null
        // rather than partly filled.
        return if (
            language != null &&
            fallbackLanguage != null &&
            supportedLanguages != null
        ) {
            DomainMenuLanguageInfo(
                language = language,
                fallBackLanguage = fallbackLanguage,
                supportedLanguages = mapSupportedLanguages(supportedLanguages),
            )
        } else {
            null
        }
    }

    private fun isBeforeUntilDate(newUntilDate: String): Boolean {
        // Compares the clock's epoch millis with the parsed date, so the restaurant counts as new
        // strictly before that instant; at the exact instant it is no longer new.
        return clock.instant().toEpochMilli() < newUntilDate.toEpochMillis()
    }

    /**
     * Looks for an open menu first, then a preorder menu, then a scheduled one.
     */
    private fun findMenuForService(
        service: String,
        menuManifest: MenuManifest,
        timeZone: String,
    ): MenuState {
        // A menu may list several service types, so the same menu can be found by more than one of
        // the three service lookups.
        val menus = menuManifest.menus.filter { menu ->
            service in menu.serviceTypes
        }
        val serviceType = this.serviceTypeMapper.fromRawValue(service)
        // Because each finder scans all menus before the next finder runs, a menu open now wins
        // over one opening later even if the later one comes first in the manifest.
        return findOpenMenu(menus, timeZone, serviceType) ?: findPreorderMenu(
            menus,
            timeZone,
            serviceType,
        )
        ?: findScheduledMenu(menus, serviceType) ?: MenuState.Unavailable
    }

    private fun findOpenMenu(
        menus: List<Menu>,
        timeZone: String,
        serviceType: ServiceType,
    ): MenuState? {
        // The resolver is asked about every filtered menu before the first hit is taken, so the
        // first Found in manifest order wins.
        return menus.mapNotNull { menu ->
            val scheduleResult = scheduleResolver.getCurrentWindow(menu.schedules, timeZone)
            scheduleResult.takeIf { it is OpeningStatus.Found }
                ?.let { MenuState.Available.Current(menu, it as OpeningStatus.Found, serviceType) }
        }.firstOrNull()
    }

    private fun findPreorderMenu(
        menus: List<Menu>,
        timeZone: String,
        serviceType: ServiceType,
    ): MenuState? {
        // Same pattern as findOpenMenu, using the next window; a hit here is tagged SameDay.
        return menus.mapNotNull { menu ->
            val scheduleResult = scheduleResolver.getNextWindow(menu.schedules, timeZone)
            scheduleResult.takeIf { it is OpeningStatus.Found }
                ?.let { MenuState.Available.SameDay(menu, it as OpeningStatus.Found, serviceType) }
        }.firstOrNull()
    }

    private fun findScheduledMenu(
        menus: List<Menu>,
        serviceType: ServiceType,
    ): MenuState? {
        // Unlike the other two finders, this lookup gets no time zone; a hit is tagged FutureDay.
        return menus.mapNotNull { menu ->
            val scheduleResult = scheduleResolver.getNextWindowInWeek(menu.schedules)
            scheduleResult.takeIf { it is OpeningStatus.Found }
                ?.let { MenuState.Available.FutureDay(menu, it as OpeningStatus.Found, serviceType) }
        }.firstOrNull()
    }

    /**
     * Delivery wins when it is preorderable. If delivery is CLOSED, collection is used only when
     * it is preorderable, so two FutureDay menus that both lack preorder give Unavailable.
     * getPreorderStatus only returns PREORDER or CLOSED, so the final else branch is not reached
     * through it.
     */
    private fun choosePreorderMenu(
        deliveryMenu: MenuState.Available,
        collectionMenu: MenuState.Available,
        timeZone: String
    ): MenuState = when (getPreorderStatus(deliveryMenu.menu, timeZone)) {
        StoreStatus.PREORDER -> deliveryMenu
        StoreStatus.CLOSED -> {
            when (getPreorderStatus(collectionMenu.menu, timeZone)) {
                StoreStatus.PREORDER -> collectionMenu
                else -> MenuState.Unavailable
            }
        }

        else -> {
            MenuState.Unavailable
        }
    }

    /**
     * An unexpected day name from the resolver makes parseDayOfWeek throw, which fails the whole
     * mapManifest call.
     */
    private fun mapSchedule(scheduleResult: OpeningStatus.Found): DomainSchedule {
        return DomainSchedule(
            fromTime = scheduleResult.localTime,
            fromDay = parseDayOfWeek(scheduleResult.dayOfWeek),
            workingTime = scheduleResult.workingTime,
            isSameDay = scheduleResult.isSameDay,
        )
    }

    /**
     * Matching is case-sensitive on full English names: "Monday" parses, while "monday" or "MON"
     * throws.
     */
    private fun parseDayOfWeek(dayOfWeek: String): DayOfWeek = when (dayOfWeek) {
        "Monday" -> DayOfWeek.MONDAY
        "Tuesday" -> DayOfWeek.TUESDAY
        "Wednesday" -> DayOfWeek.WEDNESDAY
        "Thursday" -> DayOfWeek.THURSDAY
        "Friday" -> DayOfWeek.FRIDAY
        "Saturday" -> DayOfWeek.SATURDAY
        "Sunday" -> DayOfWeek.SUNDAY
        else -> {
            throw IllegalArgumentException("day not found")
        }
    }

    /**
     * Current and Unavailable states report the clock's current instant; SameDay and FutureDay
     * report their window start converted to an ISO instant string in UTC.
     */
    private fun formatMenuTime(
        menuState: MenuState,
        timeZone: String,
    ): String = when (menuState) {
        is MenuState.Available.Current -> DateTimeFormatter.ISO_INSTANT.format(clock.instant())
        is MenuState.Available.SameDay -> toUtcInstant(
            menuState.schedule.localTime,
            menuState.schedule.dayOfWeek,
            timeZone,
        )
        is MenuState.Available.FutureDay -> toUtcInstant(
            menuState.schedule.localTime,
            menuState.schedule.dayOfWeek,
            timeZone,
        )
        else -> DateTimeFormatter.ISO_INSTANT.format(clock.instant())
    }

    private fun toUtcInstant(localTime: String, dayOfWeek: String, timeZone: String): String {
        // localTime must be ISO local time text such as "18:30", or parse throws.
        val time = LocalTime.parse(localTime)
        // Upper-casing lets any letter case match the DayOfWeek constants, so "Friday" becomes
        // FRIDAY; an unknown name makes valueOf throw IllegalArgumentException.
        val day = DayOfWeek.valueOf(dayOfWeek.uppercase())

        // nextOrSame(day) picks today or the next matching day, so the date is never earlier than
        // today. The date comes from the restaurant's zone. For example, Friday 18:30 in
        // Europe/London during summer time becomes 17:30Z.
        val zone = ZoneId.of(timeZone)
        return DateTimeFormatter.ISO_INSTANT.format(
            ZonedDateTime.of(
                LocalDateTime.of(
                    LocalDate.now(clock.withZone(zone)).with(TemporalAdjusters.nextOrSame(day)),
                    time,
                ),
                zone,
            ).withZoneSameInstant(ZoneOffset.UTC)
        )
    }

    companion object
}
