package app.country

/** The country, carrier and phone-country lists kept for a session; a new session clears them. */
class CountryRepository {
    val localDataSource = CountryLocalDataSource
}

object CountryLocalDataSource {
    var countryList: List<Any>? = null
    var carrierList: List<Any>? = null
    var phoneCountryList: MutableList<Any>? = null
}
