package tiles

import app.accountcredit.AccountCreditTileRepository
import app.lanralia.LanraLiaTileRepository
import app.featureflags.LanraliaFeature as LanraLiaTileFeature
import app.promocard.Section
import app.promocard.SectionProvider
import app.promocard.SectionType
import app.selrotra.TelleNiaTileRepository

class TileGroupFactory(
    private val telleNiaTileRepository: TelleNiaTileRepository,
    private val accountCreditTileRepository: AccountCreditTileRepository,
    private val lanraLiaTileRepository: LanraLiaTileRepository,
    private val lanraLiaTileFeature: LanraLiaTileFeature
) : SectionProvider {

    /**
     * Each call loads all three repositories again and builds a new section.
     */
    override fun invoke(): Section<*> {
        val sectionType = SectionType.TileGroup
        // LanraLia is loaded even when its feature is off; takeIf then turns it into null, so the
        // list always holds three entries in the same order.
        return Section.TilesSection(
            id = sectionType.id,
            position = sectionType.position,
            content = listOfNotNull(
                telleNiaTileRepository.load(),
                accountCreditTileRepository.load(),
                lanraLiaTileRepository.load().takeIf { lanraLiaTileFeature.isEnabled() }
            )
        )
    }
}
