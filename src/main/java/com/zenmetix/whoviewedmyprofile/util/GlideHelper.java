package com.zenmetix.whoviewedmyprofile.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Static helper methods returning {@link GlideRequests} for the given host.
 */
public final class GlideHelper {

  /**
   * Each overload binds requests to the given host. The cast holds only if Glide.with returns a
   * GlideRequests.
   */
  public static GlideRequests with(FragmentActivity fragmentActivity) {
    return (GlideRequests) Glide.with(fragmentActivity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }
}
