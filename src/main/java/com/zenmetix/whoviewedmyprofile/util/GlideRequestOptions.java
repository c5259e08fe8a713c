package com.zenmetix.whoviewedmyprofile.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.e implements Cloneable {

  /**
   * Each short-named override forwards to a named method, so calls made through the base type
   * still return GlideRequestOptions and keep chains typed.
   */
  @Override
  public com.bumptech.glide.request.e a(float sizeMultiplier) {
    return sizeMultiplier(sizeMultiplier);
  }

  @Override
  public com.bumptech.glide.request.e a(boolean useAnimationPool) {
    return useAnimation(useAnimationPool);
  }

  @Override
  public com.bumptech.glide.request.e b(com.bumptech.glide.load.engine.h diskCacheStrategy) {
    return diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public com.bumptech.glide.request.e a(Priority priority) {
    return priority(priority);
  }

  @Override
  public com.bumptech.glide.request.e a(int resourceId) {
    return placeholderResource(resourceId);
  }

  @Override
  public com.bumptech.glide.request.e b(boolean skip) {
    return skipMemoryCache(skip);
  }

  @Override
  public com.bumptech.glide.request.e a(int width, int height) {
    return overrideSize(width, height);
  }

  @Override
  public com.bumptech.glide.request.e b(com.bumptech.glide.load.c format) {
    return encodeFormat(format);
  }

  @Override
  public com.bumptech.glide.request.e a() {
    return cloneOptions();
  }

  @Override
  public com.bumptech.glide.request.e a(com.bumptech.glide.load.d option, Object value) {
    return setOption(option, value);
  }

  @Override
  public com.bumptech.glide.request.e b(Class resourceClass) {
    return resourceClass(resourceClass);
  }

  @Override
  public com.bumptech.glide.request.e a(DownsampleStrategy strategy) {
    return downsample(strategy);
  }

  @Override
  public com.bumptech.glide.request.e d() {
    return centerCrop();
  }

  @Override
  public com.bumptech.glide.request.e e() {
    return fitCenter();
  }

  @Override
  public com.bumptech.glide.request.e f() {
    return centerInside();
  }

  @Override
  public com.bumptech.glide.request.e g() {
    return circleCrop();
  }

  @Override
  public com.bumptech.glide.request.e a(com.bumptech.glide.load.h transform) {
    return transform(transform);
  }

  @Override
  public com.bumptech.glide.request.e a(com.bumptech.glide.request.e other) {
    return apply(other);
  }

  @Override
  public com.bumptech.glide.request.e h() {
    return optionalCenterCrop();
  }

  @Override
  public com.bumptech.glide.request.e i() {
    return optionalFitCenter();
  }

  /**
   * The named methods call super directly. Calling the short name on this would land back in the
   * override and recurse forever.
   */
  public GlideRequestOptions sizeMultiplier(float value) {
    // This cast holds only while the base call returns this object or a copy of the same class.
    return (GlideRequestOptions) super.a(value);
  }

  public GlideRequestOptions useAnimation(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
  }

  public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.h strategy) {
    return (GlideRequestOptions) super.b(strategy);
  }

  public GlideRequestOptions priority(Priority value) {
    return (GlideRequestOptions) super.a(value);
  }

  public GlideRequestOptions placeholderResource(int resourceId) {
    return (GlideRequestOptions) super.a(resourceId);
  }

  public GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.b(skip);
  }

  public GlideRequestOptions overrideSize(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  public GlideRequestOptions encodeFormat(com.bumptech.glide.load.c format) {
    return (GlideRequestOptions) super.b(format);
  }

  /**
   * Returns a GlideRequestOptions from cloneOptions and never throws CloneNotSupportedException.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return cloneOptions();
  }

  public GlideRequestOptions cloneOptions() {
    return (GlideRequestOptions) super.a();
  }

  public <T> GlideRequestOptions setOption(com.bumptech.glide.load.d<T> option, T value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  public GlideRequestOptions resourceClass(Class<?> resourceClass) {
    return (GlideRequestOptions) super.b(resourceClass);
  }

  public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.d();
  }

  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.e();
  }

  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.f();
  }

  public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.g();
  }

  /**
   * Narrower than the override at a(h), which takes any transform and passes it through unchecked.
   */
  public GlideRequestOptions transform(com.bumptech.glide.load.h<Bitmap> transform) {
    return (GlideRequestOptions) super.a(transform);
  }

  /**
   * Used by GlideRequests and GlideRequestBuilder to carry settings from a plain options object
   * into this type.
   */
  public GlideRequestOptions apply(com.bumptech.glide.request.e other) {
    return (GlideRequestOptions) super.a(other);
  }

  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.h();
  }

  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.i();
  }
}
