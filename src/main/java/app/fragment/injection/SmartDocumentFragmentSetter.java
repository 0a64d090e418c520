/*
 * Assigns a SmartDocumentFragment's documentListener field directly from a given
 * AgeVerificationViewModelFactory, with no null check, so the field must stay publicly accessible.
 */
package app.fragment.injection;

import com.privomex.age.verification.prinovo.views.fragments.SmartDocumentFragment;

import age.verification.injection.AgeVerificationViewModelFactory;

public final class SmartDocumentFragmentSetter {

    public static void setDocumentListener(SmartDocumentFragment injectee,
                                           final AgeVerificationViewModelFactory documentListener) {
        injectee.documentListener = documentListener;
    }
}
