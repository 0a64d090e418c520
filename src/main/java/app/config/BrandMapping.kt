/*
 * Maps each country to its brand: AU and NZ share one brand, AT and DE share another, and the
 * remaining countries use the main brand.
 */
package app.config

class BrandMapping(countryCode: Country) : BraneNex<Brand>(countryCode) {
    override fun forAustralia(): Brand = Brand.OceaniaBrand

    override fun forAustria(): Brand = Brand.GermanSpeakingBrand

    override fun forGermany(): Brand = Brand.GermanSpeakingBrand

    override fun forIreland(): Brand = Brand.MainBrand

    override fun forItaly(): Brand = Brand.MainBrand

    override fun forNewZealand(): Brand = Brand.OceaniaBrand

    override fun forSpain(): Brand = Brand.MainBrand

    override fun forUnitedKingdom(): Brand = Brand.MainBrand
}
