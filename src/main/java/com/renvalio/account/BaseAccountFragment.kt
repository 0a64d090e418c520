package com.renvalio.account

import androidx.fragment.app.Fragment

/**
 * The common base of the account screens hosted by the settings activity (account info, change
 * password, account credit).
 */
open class BaseAccountFragment : Fragment()
