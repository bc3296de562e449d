package com.talrino.photo.editor.erase.autobackgroundchanger.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Holds the cut-out image over the background; CollageTouchListener moves, scales and rotates it.
 */
public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
