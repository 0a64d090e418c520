package upgrade

import androidx.appcompat.app.AppCompatActivity
import app.statuscheck.SkipAppStatusCheck

/**
 * Base of the upgrade screens. The app status check skips them, so a screen that asks for an update
 * is not itself routed to one.
 */
open class BaseUpgradeActivity : AppCompatActivity(), SkipAppStatusCheck
