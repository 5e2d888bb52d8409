package com.minovel.Panoramic0x00.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ISO bar: MSeekBarBai's layout, with the ISO value of the progress as its label.
 */
public class MSeekBar extends MSeekBarBai {

    public MSeekBar(Context context) {
        super(context);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Progress 0 is ISO 100, and each step adds 100: progress 5 gives "600".
     */
    @Override
    protected String label(int progress) {
        return (progress + 1) * 100 + "";
    }
}
