/*
 * A confirmation dialog shown after a review is sent. Its single button and cancelling the dialog
 * both call finishWithResult on the host. The host context becomes the listener in onAttach, and
 * after detach the listener falls back to a do-nothing default, so calls made then have no effect.
 */
package com.renvalio.orders.ui.reviews;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renvalio.orders.R;

public class ReviewSubmittedDialog extends DialogFragment implements View.OnClickListener {
    /**
     * ReviewOrderActivity shows the dialog under this tag.
     */
    public static final String TAG = ReviewSubmittedDialog.class.getCanonicalName();

    public interface ReviewSubmittedListener {
        void finishWithResult();
    }

    /**
     * The no-op method reference fits the interface's single method and serves as a null-free
     * default listener.
     */
    private final ReviewSubmittedListener defaultListener = ReviewSubmittedDialog::doNothing;
    private ReviewSubmittedListener listener = defaultListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ReviewSubmittedListener fails here with a
        // ClassCastException.
        listener = (ReviewSubmittedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orders_dialog_fragment_review_submitted, container, false);
        View button = view.findViewById(R.id.button_got_it);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        // The host reference is swapped for the no-op before super.onDetach, so nothing after
        // detach reaches the activity.
        listener = defaultListener;
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        listener.finishWithResult();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog, by back or by touching outside it, finishes the review the same
        // way the button does.
        listener.finishWithResult();
    }

    private static void doNothing() {}
}
