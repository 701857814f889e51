/*
 * A ListView subclass that passes each of the three standard view constructors straight to
 * ListView and adds no behaviour of its own.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * One column of the two-level area picker.
 */
public class CascadeListView extends ListView {

	public CascadeListView(Context context) {
		super(context);
	}

	public CascadeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CascadeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
