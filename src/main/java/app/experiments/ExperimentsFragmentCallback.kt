/*
 * Single-method callback that receives an ExperimentsApiFragment once it is ready.
 */
package app.experiments

import com.renvalio.experiment.ExperimentsApiFragment

interface ExperimentsFragmentCallback {
    fun onExperimentsFragmentReady(fragment: ExperimentsApiFragment)
}
