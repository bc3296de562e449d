/*
 * Shows swatches from a layout as a dialog. Each swatch's click listener reads the colour straight
 * off the tapped view's background and passes it to the host activity, which must implement
 * ColorListener.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrino.photo.editor.erase.autobackgroundchanger.R;

/**
 * Dialog of colour swatches. A tap hands the swatch's colour to its activity and closes the dialog.
 */
public class ColorFragment extends DialogFragment {

    public interface ColorListener {
        void setBackgroundColor(int color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup swatches = (ViewGroup) inflater.inflate(R.layout.fragment_color, container, false);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            // Each child's background must be a ColorDrawable, because its colour is the value
            // handed on.
            swatches.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ColorListener) getActivity()).setBackgroundColor(((ColorDrawable) v.getBackground()).getColor());
                    // The dialog closes only after the colour has been handed to the activity.
                    dismiss();
                }
            });
        }
        return swatches;
    }
}
