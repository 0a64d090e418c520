package com.renvalio.orders.ui.reviews;

import androidx.annotation.AttrRes;
import androidx.annotation.StringRes;

import com.renvalio.orders.R;

/**
 * What a star rating reads as: its descriptor, and the theme attributes of the descriptor's text
 * and background colours (poor ratings on the error colour, good ones on the positive colour).
 */
enum RatingOption {
    TERRIBLE(R.string.orders_review_order_1star_descriptor, R.attr.jetSupportError),
    POOR(R.string.orders_review_order_2stars_descriptor, R.attr.jetSupportError),
    OK(R.string.orders_review_order_3stars_descriptor, R.attr.jetColorContentSubdued),
    GOOD(R.string.orders_review_order_4stars_descriptor, R.attr.jetColorSupportPositive),
    EXCELLENT(R.string.orders_review_order_5stars_descriptor, R.attr.jetColorSupportPositive);

    @StringRes private final int descriptor;
    @AttrRes private final int backgroundColor;

    RatingOption(@StringRes int descriptor, @AttrRes int backgroundColor) {
        this.descriptor = descriptor;
        this.backgroundColor = backgroundColor;
    }

    /** The option of a 1 to 5 star rating; ratings outside that range read as the nearest end. */
    static RatingOption from(int rating) {
        RatingOption[] options = values();
        return options[Math.max(0, Math.min(options.length - 1, rating - 1))];
    }

    @StringRes
    int getDescriptor() {
        return descriptor;
    }

    /** The descriptor's text is light on every background. */
    @AttrRes
    int getTextColor() {
        return R.attr.jetInteractiveInverse;
    }

    @AttrRes
    int getBackgroundColor() {
        return backgroundColor;
    }
}
