/*
 * Offers a two-item list dialog, Camera or Gallery, and turns the chosen activity's result into a
 * PickResult or a cancel callback. Callers chain build, setOnPickResult, setOnPickCancel and show.
 * Both listeners must be set before the user acts, because every callback is called without a null
 * check. When an item is tapped, the fragment sets waitingForResult and launches the activity. The
 * dialog then closes, but onDismiss leaves the fragment in place so onActivityResult can still
 * reach it. That method clears the flag, reports the outcome and dismisses for real.
 */
package com.fentetro.www.cms.pickimage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.fentetro.www.cms.pickimage.bean.PickResult;
import com.fentetro.www.cms.pickimage.bundle.PickSetup;
import com.fentetro.www.cms.pickimage.listeners.IPickCancel;
import com.fentetro.www.cms.pickimage.listeners.IPickResult;

/**
 * Lets the user take a photo with the camera or choose an image from the gallery, then hands the
 * result to the IPickResult, or tells the IPickCancel when the user cancels.
 */
public class PickImageDialog extends DialogFragment {
    /**
     * Each launch passes one of these codes; onActivityResult handles both codes the same way.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private IPickResult onPickResult;
    private IPickCancel onPickCancel;
    // True while the camera or gallery is open: the list click has closed the dialog, but this
    // fragment must stay added to receive onActivityResult.
    private boolean waitingForResult;

    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog setOnPickCancel(IPickCancel onPickCancel) {
        this.onPickCancel = onPickCancel;
        return this;
    }

    /**
     * The fixed tag lets the fragment be found through the manager, as the tests do.
     */
    public PickImageDialog show(FragmentManager manager) {
        show(manager, "PickImageDialog");
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waitingForResult = true;
                        if (which == 0) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Cancel button reports through the same listener as an activity that
                        // returns without RESULT_OK.
                        onPickCancel.onCancelClick();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // While an activity result is pending, skipping super keeps the fragment added. Otherwise
        // the closing list dialog would remove it and the result would be lost.
        if (!waitingForResult) {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before dismiss() below, so that dismissal goes through
        // super.onDismiss and removes the fragment.
        waitingForResult = false;
        // Any code other than RESULT_OK, including a plain back press, counts as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            onPickCancel.onCancelClick();
        } else {
            // RESULT_OK with no Intent, or an Intent without a Uri, still calls onPickResult, but
            // with an error result whose message is "No image".
            Uri uri = data != null ? data.getData() : null;
            onPickResult.onPickResult(uri != null ? new PickResult(uri) : new PickResult(new Exception("No image")));
        }
        dismiss();
    }
}
