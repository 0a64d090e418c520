/*
 * Extension helpers that derive a tenant name, package id, brand and locale from a Country.
 */
package app.config

import java.util.Locale

fun Country.toTenantName(): String = this.name

fun Country.toPackageId(): String = AppPackageNames(this).forCountry()

fun Country.toBrand(): Brand = BrandMapping(this).forCountry()

fun Country.toLocale(): Locale = LocaleMapping(this).forCountry()
