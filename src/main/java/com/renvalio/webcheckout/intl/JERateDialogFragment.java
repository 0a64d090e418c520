/*
 * Shows a three-button rating prompt as an AlertDialog inside a DialogFragment and passes the
 * user's choice to a RateDialogListener. showRateDialog stores the Country's enum name in the
 * fragment arguments, and onCreateDialog reads it back through configureBuilder to choose between
 * two title and message string pairs. Each button handler calls the listener and then dismisses,
 * while a cancel is reported through onCancel.
 */
package com.renvalio.webcheckout.intl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvalio.webcheckout.R;

import app.config.Country;

import java.util.Objects;

public class JERateDialogFragment extends DialogFragment {

    /**
     * Held only in memory, not in the arguments, so a fragment recreated by the system has no
     * listener and its click handlers then skip both the callback and the explicit dismiss.
     */
    private RateDialogListener listener;

    private AlertDialog.Builder configureBuilder(AlertDialog.Builder dialog) {
        // Country.valueOf reverses the name() stored by showRateDialog; absent arguments make
        // requireNonNull throw, and a missing countryCode string makes valueOf throw.
        final Country country = Country.valueOf(Objects.requireNonNull(getArguments()).getString("countryCode"));
        dialog.setTitle(country.isMenulog() ? R.string.dialog_rate_menulog_title : R.string.dialog_rate_renvalio_title);
        dialog.setMessage(country.isMenulog() ? R.string.dialog_rate_menulog_message : R.string.dialog_rate_message);
        dialog.setPositiveButton(R.string.dialog_rate_positive, this::onPositiveClick);
        dialog.setNegativeButton(R.string.dialog_rate_negative, this::onNegativeClick);
        dialog.setNeutralButton(R.string.dialog_rate_neutral, this::onNeutralClick);
        return dialog;
    }

    /**
     * The callback and dismiss() both run only when a listener is set.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onPositive();
            dismiss();
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNegative();
            dismiss();
        }
    }

    private void onNeutralClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNeutral();
            dismiss();
        }
    }

    public static void showRateDialog(FragmentActivity activity, RateDialogListener listener,
                                      Country country) {
        JERateDialogFragment rateDialog = new JERateDialogFragment();
        Bundle args = new Bundle();
        // Stored by enum name in the arguments Bundle, which the fragment keeps when it is
        // recreated, unlike the listener.
        args.putString("countryCode", country.name());
        rateDialog.setArguments(args);
        if (listener != null) {
            rateDialog.setListener(listener);
        }
        // The overridden show() drops IllegalStateException, so a call made after the activity has
        // saved its state simply shows nothing.
        rateDialog.show(activity.getSupportFragmentManager(), "JERateDialogFragment");
    }

    public void setListener(RateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return configureBuilder(new AlertDialog.Builder(getActivity())).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a dialog exists, taps outside it no longer cancel it, which leaves the buttons and
        // back press as the ways to close it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return super.onCreateView(getActivity().getLayoutInflater(), container, savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // IllegalStateException from committing the fragment transaction is ignored, so the dialog
        // is just not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignore) {
        }
    }

    public interface RateDialogListener {
        void onPositive();

        void onNegative();

        void onNeutral();

        void onCancelled();
    }
}
