package com.lorrovia.sdk.ubform.sdk.form

import androidx.fragment.app.Fragment

/**
 * A loaded feedback form: [fragment] shows it and sends the customer's answers.
 */
class FormClient(val formId: String, val fragment: Fragment)
