package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and keeps its options
 * as {@link GlideRequestOptions}.
 */
public class GlideRequests extends com.bumptech.glide.i {
  public GlideRequests(
      e_2 glide,
      com.bumptech.glide.c.h lifecycle,
      com.bumptech.glide.c.m requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * Stored options are always a GlideRequestOptions. Any other options object is copied into a new
   * one through apply, which the builder casts rely on.
   */
  @Override
  protected void a(com.bumptech.glide.request.e requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      super.a(requestOptions);
    } else {
      super.a(new GlideRequestOptions().apply(requestOptions));
    }
  }

  @Override
  public com.bumptech.glide.h a(Class resourceClass) {
    return asType(resourceClass);
  }

  /**
   * Every builder this manager creates is a GlideRequestBuilder. It reuses the a and b handed to
   * the constructor.
   */
  public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(
          a, this, resourceClass, b);
  }

  @Override
  public com.bumptech.glide.h<Bitmap> f() {
    return asBitmap();
  }

  /**
   * @return A builder for {@link Bitmap} resources.
   */
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // The cast holds only if the base builds through a(Class), which returns from asType.
    return (GlideRequestBuilder<Bitmap>) super.f();
  }

  @Override
  public com.bumptech.glide.h<Drawable> g() {
    return asDrawable();
  }

  /**
   * @return A builder for {@link Drawable} resources.
   */
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.g();
  }

  @Override
  public com.bumptech.glide.h<Drawable> a(String string) {
    return loadString(string);
  }

  public GlideRequestBuilder<Drawable> loadString(String string) {
    return (GlideRequestBuilder<Drawable>) super.a(string);
  }

  @Override
  public com.bumptech.glide.h<Drawable> a(Integer resourceId) {
    return loadInteger(resourceId);
  }

  public GlideRequestBuilder<Drawable> loadInteger(Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.a(resourceId);
  }
}
