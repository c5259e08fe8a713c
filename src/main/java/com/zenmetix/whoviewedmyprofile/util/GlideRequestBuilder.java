package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;

import com.bumptech.glide.e_2;

/**
 * Request builder whose chained calls return this type.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
public class GlideRequestBuilder<TranscodeType>
    extends com.bumptech.glide.h<TranscodeType> implements Cloneable {

  @Override
  public com.bumptech.glide.h<TranscodeType> b() {
    return copy();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  /**
   * Both clone and b() come here, so every copy is cast to GlideRequestBuilder. This holds only
   * while super.b() keeps the subclass.
   */
  public GlideRequestBuilder<TranscodeType> copy() {
    return (GlideRequestBuilder<TranscodeType>) super.b();
  }

  GlideRequestBuilder(e_2 glide, com.bumptech.glide.i requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Sets the placeholder.
   */
  public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
    // Reuses a() when it is already a GlideRequestOptions. Otherwise it wraps b in a new one
    // through apply, so earlier settings survive and b ends up a GlideRequestOptions either way.
    if (a() instanceof GlideRequestOptions) {
      b =
          ((GlideRequestOptions) a())
              .placeholderResource(resourceId);
    } else {
      b =
          new GlideRequestOptions()
              .apply(b)
              .placeholderResource(resourceId);
    }

    return this;
  }

  /** Applies {@link GlideRequestOptions#fitCenter()} to this request. */
  public GlideRequestBuilder<TranscodeType> noAnimate() {
    // Despite the name, this only applies fitCenter. No animation setting is touched.
    if (a() instanceof GlideRequestOptions) {
      b =
          ((GlideRequestOptions) a())
              .fitCenter();
    } else {
      b =
          new GlideRequestOptions()
              .apply(b)
              .fitCenter();
    }

    return this;
  }

  /**
   * Routes base-typed calls to the named method so chained calls keep returning this builder type.
   */
  @Override
  public com.bumptech.glide.h<TranscodeType> a(com.bumptech.glide.request.e options) {
    return applyOptions(options);
  }

  public GlideRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.e options) {
    return (GlideRequestBuilder<TranscodeType>) super.a(options);
  }

  @Override
  public com.bumptech.glide.h<TranscodeType> a(Object model) {
    return loadModel(model);
  }

  public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.a(model);
  }

  @Override
  public com.bumptech.glide.h<TranscodeType> a(String model) {
    return loadString(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String model) {
    return (GlideRequestBuilder<TranscodeType>) super.a(model);
  }

  @Override
  public com.bumptech.glide.h<TranscodeType> a(Integer model) {
    return loadInteger(model);
  }

  public GlideRequestBuilder<TranscodeType> loadInteger(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.a(model);
  }
}
