package authorization.kong.mapper

import authorization.kong.model.KongToken
import com.renvalio.authorization.api.kong.model.KongTokenResponse

/**
 * A body without a token or lifetime maps to null.
 */
class KongTokenDomainMapper {
    fun map(response: KongTokenResponse?): KongToken? {
        val accessToken = response?.accessToken ?: return null
        val expiresIn = response.expiresIn ?: return null
        return KongToken(accessToken, expiresIn)
    }
}
