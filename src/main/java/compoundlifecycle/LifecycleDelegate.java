/*
 * Declares ten callbacks, from onCreate through onDestroy plus onActivityCreated and
 * onSaveInstanceState. None has a default body, so an implementer must provide all of them.
 */
package compoundlifecycle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Receives a fragment's lifecycle callbacks, each with the fragment it came from.
 */
public interface LifecycleDelegate {
    void onActivityCreated(Fragment fragment, Bundle savedInstanceState);

    void onCreate(Fragment fragment, Bundle savedInstanceState);

    void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState);

    void onStart(Fragment fragment);

    void onResume(Fragment fragment);

    void onPause(Fragment fragment);

    void onStop(Fragment fragment);

    /**
     * outState is the Bundle to write into; it is the one later passed back as savedInstanceState.
     */
    void onSaveInstanceState(Fragment fragment, Bundle outState);

    void onDestroyView(Fragment fragment);

    void onDestroy(Fragment fragment);
}
