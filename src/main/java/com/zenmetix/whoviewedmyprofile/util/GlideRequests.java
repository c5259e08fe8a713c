package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequestBuilder}s and keeps its options
 * as {@link GlideRequestOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * Stored options are always a GlideRequestOptions. Any other options object is copied into a new
   * one through apply, which the builder casts rely on.
   */
  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }

  @Override
  public RequestBuilder as(Class resourceClass) {
    return asType(resourceClass);
  }

  /**
   * Every builder this manager creates is a GlideRequestBuilder. It reuses the glide and
   * context handed to the constructor.
   */
  public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(
          glide, this, resourceClass, context);
  }

  /**
   * @return A builder for {@link Bitmap} resources.
   */
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // The cast holds only if the base builds through as(Class), which returns from asType.
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  /**
   * @return A builder for {@link Drawable} resources.
   */
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public RequestBuilder<Drawable> load(String string) {
    return loadString(string);
  }

  public GlideRequestBuilder<Drawable> loadString(String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  public RequestBuilder<Drawable> load(Integer resourceId) {
    return loadInteger(resourceId);
  }

  public GlideRequestBuilder<Drawable> loadInteger(Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.load(resourceId);
  }
}
