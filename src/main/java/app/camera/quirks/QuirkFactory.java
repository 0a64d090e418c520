/*
 * Builds the camera quirk list for the running device by calling each quirk class's static
 * isAffected check in turn and adding a new instance for each check that returns true.
 * DeviceQuirks calls this once, while its static field is being initialized.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.List;

public class QuirkFactory {

    static List<Quirk> createQuirks() {
        // Starts empty, so a device that matches no check gets an empty list rather than null, and
        // entries keep the order of the checks below.
        List<Quirk> quirks = new ArrayList<>();

        if (NoOpQuirk.isAffected()) {
            quirks.add(new NoOpQuirk());
        }

        if (CropAspectRatioQuirk.isAffected()) {
            quirks.add(new CropAspectRatioQuirk());
        }

        if (DisabledQuirk.isAffected()) {
            quirks.add(new DisabledQuirk());
        }

        if (ExynosSamsungQuirk.isAffected()) {
            quirks.add(new ExynosSamsungQuirk());
        }

        if (ZeroZoomQuirk.isAffected()) {
            quirks.add(new ZeroZoomQuirk());
        }

        if (AffectedModelQuirk.isAffected()) {
            quirks.add(new AffectedModelQuirk());
        }

        if (AutoFocusQuirk.isAffected()) {
            quirks.add(new AutoFocusQuirk());
        }

        if (ImageCaptureSizeQuirk.isAffected()) {
            quirks.add(new ImageCaptureSizeQuirk());
        }

        if (SurfaceOrientationQuirk.isAffected()) {
            quirks.add(new SurfaceOrientationQuirk());
        }

        if (ExtraCroppingQuirk.isAffected()) {
            quirks.add(new ExtraCroppingQuirk());
        }

        if (SamsungOldAndroidQuirk.isAffected()) {
            quirks.add(new SamsungOldAndroidQuirk());
        }

        if (SdkBelow34Quirk.isAffected()) {
            quirks.add(new SdkBelow34Quirk());
        }

        if (TorchOnImageCaptureQuirk.isAffected()) {
            quirks.add(new TorchOnImageCaptureQuirk());
        }

        if (ImageCaptureMissingQuirk.isAffected()) {
            quirks.add(new ImageCaptureMissingQuirk());
        }

        if (FlashRegressionQuirk.isAffected()) {
            quirks.add(new FlashRegressionQuirk());
        }

        if (PreviewPixelFormatQuirk.isAffected()) {
            quirks.add(new PreviewPixelFormatQuirk());
        }

        // The caller receives this same mutable list, and DeviceQuirks passes it straight into its
        // Quirks holder.
        return quirks;
    }
}
