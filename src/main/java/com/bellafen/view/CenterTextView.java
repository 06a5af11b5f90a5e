/*
 * Centres its text on both axes; gravity is set after the superclass constructor, so it overrides
 * any gravity given in the layout.
 */
package com.bellafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that centres its lines.
 */
public class CenterTextView extends TextView {

	public CenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}
}
