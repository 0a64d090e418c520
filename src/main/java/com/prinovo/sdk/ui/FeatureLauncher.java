/*
 * Singleton helper for feature screens: it shows the themed logo, installs a PrimaryButton into a
 * layout, reports night mode, picks a document presenter class name and builds feature manager and
 * presenter pairs by reflection. createFeature constructs the manager from a class name and passes
 * it the caller's Bundle, then constructs the presenter around that manager and the fragment.
 * resolvePresenterClass supplies one such presenter name from the Bundle and ConfigManager state.
 * The public constants are fully qualified class names of the kind createFeature takes.
 */
package com.prinovo.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import com.prinovo.sdk.abstractions.FeatureManager;
import com.prinovo.sdk.commons.FeatureFlags;
import com.prinovo.sdk.core.ConfigManager;
import com.prinovo.sdk.reflection.ReflectiveFactory;

import kotlin.Pair;

public final class FeatureLauncher {

    public static final String SMART_DOCUMENT_FEATURE_MANAGER = "com.prinovo.smartDocument.SmartDocumentFeatureManager";
    public static final String OCR_FORM_FEATURE_MANAGER = "com.prinovo.smartDocument.ocr.OCRFormFeatureManager";
    public static final String OCR_PRESENTER = "com.prinovo.smartDocument.ui.ocr.OCRPresenter";
    public static final String ACTIVE_FACE_LIVENESS_FEATURE_MANAGER = "com.prinovo.activefaceliveness.ActiveFaceLivenessFeatureManager";
    public static final String AFL_PRESENTER = "com.prinovo.activefaceliveness.ui.AFLPresenter";
    public static final String FACE_LIVENESS_FEATURE_MANAGER = "com.prinovo.faceliveness.FaceLivenessFeatureManager";
    public static final String PFL_PRESENTER = "com.prinovo.faceliveness.ui.PFLPresenter";
    public static final String HELMET_FEATURE_MANAGER = "com.prinovo.faceliveness.HelmetFeatureManager";
    public static final String HELMET_PRESENTER = "com.prinovo.faceliveness.ui.HelmetPresenter";
    public static final String POA_FEATURE_MANAGER = "com.prinovo.poa.PoaFeatureManager";
    public static final String POA_PRESENTER = "com.prinovo.poa.ui.PoaPresenter";
    public static final String PAYCARD_FEATURE_MANAGER = "com.prinovo.paycard.PaycardFeatureManager";
    public static final String PAYCARD_PRESENTER = "com.prinovo.paycard.ui.PaycardPresenter";
    public static final String PASSPORT_FEATURE_MANAGER = "com.prinovo.nfc.PassportFeatureManager";
    public static final String PASSPORT_PRESENTER = "com.prinovo.nfc.ui.PassportPresenter";
    public static final String NFC_FEATURE_MANAGER = "com.prinovo.nfc.NFCFeatureManager";
    public static final String NFC_PRESENTER = "com.prinovo.nfc.ui.NFCPresenter";
    public static final String VOICE_CONSENT_FEATURE_MANAGER = "com.prinovo.voiceconsent.VoiceConsentFeatureManager";
    public static final String VOICE_CONSENT_PRESENTER = "com.prinovo.voiceconsent.ui.VCPresenter";
    public static final String VIDEO_SESSION_FEATURE_MANAGER = "com.prinovo.voiceconsent.VideoSessionFeatureManager";
    public static final String VIDEO_SESSION_PRESENTER = "com.prinovo.voiceconsent.ui.VSPresenter";
    private static final String SMART_DOCUMENT_PRESENTER = "com.prinovo.smartDocument.ui.SmartDocumentPresenter";
    private static final String CLASSIFICATION_PRESENTER = "com.prinovo.smartDocument.ui.ClassificationPresenter";

    public static final FeatureLauncher INSTANCE = new FeatureLauncher();

    private FeatureLauncher() { }

    // == public methods ===========================================================================

    public final void showLogo(ImageView imgLogo) {
        if (imgLogo == null) {
            return;
        }

        Bitmap logo = Au10Theme.Companion.getLogo();
        // With no logo yet, the view keeps its current visibility and the check repeats every 1000
        // ms through showLogoLater for as long as getLogo returns null.
        if (logo != null) {
            imgLogo.setVisibility(View.VISIBLE);
            imgLogo.setImageBitmap(logo);
        } else {
            // try later
            imgLogo.postDelayed(() -> showLogoLater(imgLogo), 1000);
        }
    }

    /**
     * Builds a wrap-content PrimaryButton and makes it the only child of the primaryButton frame
     * found inside the primaryButtonWrapper frame of view; if either id is missing, findViewById
     * returns null and a NullPointerException follows.
     */
    public final PrimaryButton attachPrimaryButton(View view, Context context) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(context, "");
        PrimaryButton primaryButton = new PrimaryButton(context, null);
        primaryButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        FrameLayout container = view.findViewById(R.id.primaryButtonWrapper);
        FrameLayout btnWrapper = container.findViewById(R.id.primaryButton);
        // Removing earlier children first means repeated calls replace the button rather than
        // stacking several.
        btnWrapper.removeAllViews();
        btnWrapper.addView(primaryButton);
        return primaryButton;
    }

    /**
     * Returns true if the current configuration is in night mode.
     *
     * @param context the context.
     */
    public final boolean isDarkMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "");
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as not
        // dark.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Instantiates both class names through ReflectiveFactory and returns them as a (manager,
     * presenter) pair; the presenter class needs a constructor taking (FeatureManager,
     * Au10Fragment).
     */
    public final Pair<FeatureManager, FeaturePresenter> createFeature(
            Context context,
            Bundle parameters,
            Au10Fragment fragment,
            String featureManagerClass,
            String featurePresenterClass,
            Activity activity
    ) {
        Intrinsics.checkNotNullParameter(fragment, "");
        Intrinsics.checkNotNullParameter(featureManagerClass, "");
        Intrinsics.checkNotNullParameter(featurePresenterClass, "");
        // With an activity, the manager constructor is looked up as (Activity, LifecycleOwner) and
        // receives the activity; without one, it is looked up as (Context, LifecycleOwner) and
        // receives context, which is not null-checked. The fragment fills the LifecycleOwner slot
        // in both cases.
        Class<?>[] featureManagerParameterTypes = {
                (activity != null) ? Activity.class : Context.class,
                LifecycleOwner.class
        };
        Object[] featureManagerParameters = {
                (activity != null) ? activity : context,
                fragment
        };
        FeatureManager featureManager = (FeatureManager) ReflectiveFactory.create(
                featureManagerClass,
                featureManagerParameterTypes,
                featureManagerParameters);
        // Throws NullPointerException when the factory returns null, before any presenter is
        // built.
        Intrinsics.checkNotNull(featureManager);
        Class<?>[] featurePresenterParameterTypes = {
                FeatureManager.class,
                Au10Fragment.class
        };
        Object[] featurePresenterParameters = {
                featureManager,
                fragment
        };
        // Parameters are handed to the manager before the presenter is constructed, so the
        // presenter's constructor already sees them.
        featureManager.setParameters(parameters);

        FeaturePresenter presenter = (FeaturePresenter) ReflectiveFactory.create(
                featurePresenterClass,
                featurePresenterParameterTypes,
                featurePresenterParameters);
        return new Pair<>(featureManager, presenter);
    }

    /**
     * Returns the classification presenter only when the Bundle's front flag is true,
     * ConfigManager is not restricted, the fec flag is on and the config enables
     * autoClassification or manualClassification. For example, front=true, not restricted, flag on
     * and autoClassification=true give CLASSIFICATION_PRESENTER, while a null Bundle always gives
     * SMART_DOCUMENT_PRESENTER.
     */
    public final String resolvePresenterClass(Bundle parameters) {
        boolean front = parameters != null && parameters.getBoolean("front", false);

        if (front && !ConfigManager.INSTANCE.isRestricted()
                && FeatureFlags.isEnabled("fec")
                && (ConfigManager.INSTANCE.getConfig().optBoolean("autoClassification", false)
                || ConfigManager.INSTANCE.getConfig().optBoolean("manualClassification", false))) {
            return CLASSIFICATION_PRESENTER;
        }

        return SMART_DOCUMENT_PRESENTER;
    }

    /**
     * Target of the delayed retry in showLogo; it routes back through the singleton so the same
     * checks run again.
     */
    private static final void showLogoLater(ImageView imgLogo) {
        INSTANCE.showLogo(imgLogo);
    }
}
