/*
 * Builds the preset row from a layout and gives each child a click listener bound to its own
 * one-based position. The host activity must implement BackgroundListener, since each tap casts
 * getActivity() to it.
 */
package com.talrino.photo.editor.erase.autobackgroundchanger.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrino.photo.editor.erase.autobackgroundchanger.R;

/**
 * Shows the seven preset backgrounds in a row. Tapping the n-th hands n, 1 to 7, to its activity.
 */
public class BackgroundFragment extends Fragment {

    /**
     * The hook the host activity implements; this fragment only ever passes 1 to 7.
     */
    public interface BackgroundListener {
        void setBackgroundIndex(int index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.fragment_background, container, false);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Child i hands i + 1, so the third child hands 3.
            final int index = i + 1;
            row.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BackgroundListener) getActivity()).setBackgroundIndex(index);
                }
            });
        }
        return row;
    }
}
