/*
 * Holds typed references to a scanning layout. These are an ad card and its frame, an included
 * toolbar binding, a RelativeLayout for the scanning area, two images and a ripple FrameLayout.
 * The constructor stores each view once in a final non-null field, and no animation starts here.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ScanningWidgetBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final FrameLayout adContainerFrame;

  @NonNull
  public final ToolbarBaseBinding titleLayout;

  @NonNull
  public final RelativeLayout scanningLayout;

  @NonNull
  public final ImageView radarImage;

  @NonNull
  public final ImageView readingGlassImage;

  @NonNull
  public final FrameLayout rippleFrame;

  protected ScanningWidgetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView adContainer, FrameLayout adContainerFrame, ToolbarBaseBinding titleLayout,
      RelativeLayout scanningLayout, ImageView radarImage, ImageView readingGlassImage,
      FrameLayout rippleFrame) {
    // Parameters are positional, so the subclass's casts must match this order exactly.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adContainerFrame = adContainerFrame;
    this.titleLayout = titleLayout;
    this.scanningLayout = scanningLayout;
    this.radarImage = radarImage;
    this.readingGlassImage = readingGlassImage;
    this.rippleFrame = rippleFrame;
  }
}
