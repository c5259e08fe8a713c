package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose chained calls return this type.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
public class GlideRequestBuilder<TranscodeType>
    extends RequestBuilder<TranscodeType> implements Cloneable {

  @Override
  public RequestBuilder<TranscodeType> clone() {
    return copy();
  }

  /**
   * clone comes here, so every copy is cast to GlideRequestBuilder. This holds only while
   * super.clone() keeps the subclass.
   */
  public GlideRequestBuilder<TranscodeType> copy() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  GlideRequestBuilder(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Sets the placeholder.
   */
  public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
    // Reuses getMutableOptions() when it is already a GlideRequestOptions. Otherwise it wraps
    // requestOptions in a new one through apply, so earlier settings survive and requestOptions
    // ends up a GlideRequestOptions either way.
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions =
          ((GlideRequestOptions) getMutableOptions())
              .placeholderResource(resourceId);
    } else {
      requestOptions =
          new GlideRequestOptions()
              .apply(requestOptions)
              .placeholderResource(resourceId);
    }

    return this;
  }

  /** Applies {@link GlideRequestOptions#fitCenter()} to this request. */
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    if (getMutableOptions() instanceof GlideRequestOptions) {
      requestOptions =
          ((GlideRequestOptions) getMutableOptions())
              .fitCenter();
    } else {
      requestOptions =
          new GlideRequestOptions()
              .apply(requestOptions)
              .fitCenter();
    }

    return this;
  }

  /**
   * Routes base-typed calls to the named method so chained calls keep returning this builder type.
   */
  @Override
  public RequestBuilder<TranscodeType> apply(RequestOptions options) {
    return applyOptions(options);
  }

  public GlideRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Object model) {
    return loadModel(model);
  }

  public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public RequestBuilder<TranscodeType> load(String model) {
    return loadString(model);
  }

  public GlideRequestBuilder<TranscodeType> loadString(String model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Integer model) {
    return loadInteger(model);
  }

  public GlideRequestBuilder<TranscodeType> loadInteger(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }
}
