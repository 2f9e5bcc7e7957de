/*
 * Holds typed references to a splash layout. These are a logo image, a bottom content layout, a
 * container FrameLayout, a progress bar, and two text views for the app name and the tip. There is
 * no included toolbar, and the constructor stores each argument once in a final non-null field.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout bottomContentLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView appTipText;

  protected SplashBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, LinearLayout bottomContentLayout, FrameLayout containerLayout,
      ProgressBar progressWheel, TextView appNameText, TextView appTipText) {
    // Only assigns. No view is configured here.
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.bottomContentLayout = bottomContentLayout;
    this.containerLayout = containerLayout;
    this.progressWheel = progressWheel;
    this.appNameText = appNameText;
    this.appTipText = appTipText;
  }
}
