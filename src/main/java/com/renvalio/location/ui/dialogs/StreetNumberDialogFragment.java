/*
 * Shows a dialog that asks for a building number and has OK and cancel buttons. If OK is pressed
 * with an empty field, a long toast appears and the dialog stays open. Otherwise the text goes to
 * the registered StreetNumberListener and the dialog closes. The hosting activity supplies a
 * LocationComponent through ComponentHost, which injects the analytics tracker in
 * onActivityCreated, before onStart logs a screen event. A flag saved in the instance-state bundle
 * stops that event from being sent again after recreation.
 */
package com.renvalio.location.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import events.AnalyticsEventBuilder;

import com.privomex.ui.view.JetEditText;
import com.renvalio.location.R;

import injection.ComponentHost;

import locationdi.LocationComponent;

import app.analytics.AnalyticsTracker;

public class StreetNumberDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = StreetNumberDialogFragment.class.getSimpleName();

    private JetEditText streetNumberEditText;
    private StreetNumberListener listener;
    /**
     * Filled by appComponent.inject in onActivityCreated. onStart reads it, so injection has to
     * happen first.
     */
    AnalyticsTracker tracker;

    /**
     * True once the screen event has been sent. It is carried across recreation by
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private boolean screenEventLogged = false;

    private static final String BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED =
            "bundle_key_was_screen_event_logged";

    public static StreetNumberDialogFragment newInstance() {
        return new StreetNumberDialogFragment();
    }

    /**
     * Pressing OK with text calls this listener directly, so it has to be set before the user can
     * press OK.
     */
    public void setListener(StreetNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both casts assume the activity is a ComponentHost whose component is a
        // LocationComponent. Any other host ends in a ClassCastException.
        ComponentHost activity = (ComponentHost)getActivity();
        LocationComponent appComponent =
                (LocationComponent)activity.getComponent();
        appComponent.inject(this);

        // Restores the flag only on recreation. On a first creation it stays false, so onStart
        // logs the event.
        if (savedInstanceState != null) {
            screenEventLogged = savedInstanceState
                    .getBoolean(BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_button) {
            // Only an exact empty string is rejected. Text of just spaces passes and is delivered
            // as typed.
            if(streetNumberEditText.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), R.string.provide_building_number, Toast.LENGTH_LONG).show();
            } else {
                listener.onBuildingNumberSelected(streetNumberEditText.getText().toString());
                dismiss();
            }
        } else if (id == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_street_number_dialog, container, false);

        streetNumberEditText = view.findViewById(R.id.street_num_edit_text);

        Button okButton = view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);

        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        // Asks the dialog window to drop its title bar, so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

         return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag means a rotation after the dialog appeared does not log the screen event
        // a second time.
        outState.putBoolean(BUNDLE_KEY_WAS_SCREEN_EVENT_LOGGED, screenEventLogged);
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * Report the screen event for choosing the street number only once, when the dialog first appears
         */
        if (!screenEventLogged) {
            tracker.trackEvent(AnalyticsEventBuilder
                    .create("Screen")
                    .addProperty("screen", "/choose_street_number")
                    .build());
            screenEventLogged = true;
        }
    }

    public interface StreetNumberListener {
        void onBuildingNumberSelected(String streetNumber);
    }
}
