package com.zenmetix.whoviewedmyprofile.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;

/**
 * Static helper methods returning {@link GlideRequests} for the given host.
 */
public final class GlideHelper {

  /**
   * Each overload binds requests to the given host. The cast holds only if e_2.a returns a
   * GlideRequests.
   */
  public static GlideRequests with(FragmentActivity fragmentActivity) {
    return (GlideRequests) e_2.a(fragmentActivity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) e_2.a(view);
  }
}
