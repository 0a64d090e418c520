package app.fragment.injection;

import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment;

import age.verification.injection.AgeVerificationViewModelFactory;

public final class IdCaptureFragmentSetter {

    /**
     * Assigns the field directly, so verifyAgeViewModelFactory must stay public: IdCaptureFragment is in
     * another package.
     */
    public static void setCaptureListener(IdCaptureFragment injectee,
                                          final AgeVerificationViewModelFactory captureListener) {
        injectee.verifyAgeViewModelFactory = captureListener;
    }
}
