package foryou

import com.renvalio.offers.scaffold.OffersScaffold

/** The For You list of offers is the offers scaffold. */
typealias ForYouScaffold = OffersScaffold
