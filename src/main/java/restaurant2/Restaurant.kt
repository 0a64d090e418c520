/*
 * Models one restaurant's listing as an immutable data class, combining identity, state, cuisines,
 * deals, rating, address, fee and separate delivery and collection ETAs; nested enums fix the
 * allowed values for its state fields.
 */
package restaurant2

import analytics.AnalyticsValue

data class Restaurant(
    val id: RestaurantId,
    val name: RestaurantName,
    val uniqueName: UniqueName,
    val availability: Availability,
    val status: Status2,
    val serviceType: ServiceType,
    val defaultDisplayRank: Int,
    val cuisines: List<Cuisine2>,
    val labels: List<Label>,
    val tags: List<TagDetails>,
    val logoUrl: LogoUrl,
    val bannerUrl: AnalyticsValue<BannerUrl?>,
    val deals: List<Deal2>,
    val rating: RestaurantRating,
    val deliveryOpeningTimeLocal: AnalyticsValue<DeliveryOpeningTimeLocal>,
    val collectionOpeningTimeLocal: AnalyticsValue<CollectionOpeningTimeLocal>,
    val driveDistanceMeters: AnalyticsValue<RestaurantDriveDistanceMeters>,
    val deliveryFee: AnalyticsValue<DeliveryFee>,
    val address: RestaurantAddress,
    val deliveryType: DeliveryType,
    val deliveryEtaMinutes: DeliveryCollectionEtaMinutes,
    val collectionEtaMinutes: DeliveryCollectionEtaMinutes,
    val textSearchProducts: List<TextSearchProduct>
) {
    /**
     * Nine constants, one for every pairing of open, preorder or offline delivery with open,
     * preorder or offline collection.
     */
    enum class Availability {
        OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION,
    }

    /**
     * These are the same three states that each half of Availability combines.
     */
    enum class Status2 {
        OPEN,
        PREORDER,
        OFFLINE,
    }

    enum class ServiceType {
        DELIVERY_ONLY,
        COLLECTION_ONLY,
        DELIVERY_AND_COLLECTION,
    }

    /**
     * NONE sits beside COMPANY and RESTAURANT, so a when expression over this type needs all three
     * branches.
     */
    enum class DeliveryType {
        COMPANY,
        RESTAURANT,
        NONE,
    }

    /**
     * Only two labels exist, and a restaurant holds any number of them as a list.
     */
    enum class Label {
        NEW,
        PREMIER,
    }
}
