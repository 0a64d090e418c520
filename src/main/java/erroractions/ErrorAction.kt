package erroractions

import com.renvalio.helpcentre.R

/** The buttons of the help-centre list errors. */
enum class ErrorAction(override val labelRes: Int) : com.renvalio.error.ErrorAction {
    OK(R.string.help_label_ok),
}
