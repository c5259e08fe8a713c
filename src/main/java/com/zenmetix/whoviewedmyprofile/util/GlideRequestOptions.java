/*
 * Subclass of Glide's RequestOptions whose methods return GlideRequestOptions, so chained calls
 * keep this type. Where a base method's signature can't simply be narrowed, the override forwards
 * to a typed method with another name, which calls super and casts the result. Other methods
 * override the base directly with a covariant return type. Each cast holds only if the base method
 * returns this object or a copy of the same class. GlideRequestBuilder and GlideRequests rely on
 * apply and placeholderResource to turn plain options into this type.
 */
package com.zenmetix.whoviewedmyprofile.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Forwards to useAnimation, which calls super.useAnimationPool. If the typed method called
   * this.useAnimationPool instead, the two methods would call each other until the stack
   * overflowed; the same holds for every forwarding pair below.
   */
  @Override
  public RequestOptions useAnimationPool(boolean useAnimationPool) {
    return useAnimation(useAnimationPool);
  }

  /**
   * GlideRequestBuilder.placeholder calls placeholderResource directly, and plain placeholder
   * calls on these options end up there too.
   */
  @Override
  public RequestOptions placeholder(int resourceId) {
    return placeholderResource(resourceId);
  }

  @Override
  public RequestOptions override(int width, int height) {
    return overrideSize(width, height);
  }

  @Override
  public RequestOptions format(DecodeFormat format) {
    return encodeFormat(format);
  }

  /**
   * The raw Option is passed to the generic setOption, which checks nothing about the value's
   * type.
   */
  @Override
  public RequestOptions set(Option option, Object value) {
    return setOption(option, value);
  }

  @Override
  public RequestOptions decode(Class resourceClass) {
    return resourceClass(resourceClass);
  }

  /**
   * Methods such as this one have no renamed counterpart because the base signature allows a
   * narrower return type.
   */
  public GlideRequestOptions sizeMultiplier(float value) {
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  public GlideRequestOptions useAnimation(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  public GlideRequestOptions priority(Priority value) {
    return (GlideRequestOptions) super.priority(value);
  }

  public GlideRequestOptions placeholderResource(int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  public GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  public GlideRequestOptions overrideSize(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  public GlideRequestOptions encodeFormat(DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  /**
   * clone and cloneOptions both return a copy made by the base clone, cast to this class.
   */
  @Override
  public RequestOptions clone() {
    return cloneOptions();
  }

  public GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.clone();
  }

  public <T> GlideRequestOptions setOption(Option<T> option, T value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  public GlideRequestOptions resourceClass(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  public GlideRequestOptions transform(Transformation<Bitmap> transform) {
    return (GlideRequestOptions) super.transform(transform);
  }

  /**
   * GlideRequests.setRequestOptions and GlideRequestBuilder use new
   * GlideRequestOptions().apply(other) to copy plain options into this type.
   */
  public GlideRequestOptions apply(RequestOptions other) {
    return (GlideRequestOptions) super.apply(other);
  }

  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }
}
