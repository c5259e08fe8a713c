/*
 * Declares an AppGlideModule subclass that overrides nothing.
 */
package com.zenmetix.whoviewedmyprofile.util;

public class ProfileGlideModule extends com.bumptech.glide.module.AppGlideModule {}
