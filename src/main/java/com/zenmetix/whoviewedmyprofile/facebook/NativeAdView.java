/*
 * A plain LinearLayout subclass with no behaviour of its own beyond passing the three constructor
 * arguments on.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NativeAdView extends LinearLayout {

    public NativeAdView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
