/*
 * Singleton that holds a typeface loaded from fonts/fontawesome.ttf in the assets; getTypeface
 * returns null until load has run.
 */
package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;
import android.graphics.Typeface;

public class IconFont {
	private static final IconFont instance = new IconFont();
	private Typeface typeface;
	
	public void load(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome.ttf");
	}
	
	public Typeface getTypeface() {
		return typeface;
	}
	
	public static IconFont getInstance() {
		return instance;
	}
	
	private IconFont() {}

}
