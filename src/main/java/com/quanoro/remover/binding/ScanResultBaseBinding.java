/*
 * Holds typed references to a scan-result layout. These are five scan-type cards, an ad card with
 * its FrameLayout, a result image, a result text and a result list, and an included toolbar
 * binding. Subclasses resolve the views from the inflated tree and pass them in. The constructor
 * stores each in a final non-null field without checks.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ScanResultBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final CardView scanAllCard;

  @NonNull
  public final CardView scanAudioCard;

  @NonNull
  public final CardView scanDocCard;

  @NonNull
  public final CardView scanImageCard;

  @NonNull
  public final CardView scanVideoCard;

  @NonNull
  public final FrameLayout adContainerFrame;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final LinearLayout resultList;

  @NonNull
  public final ToolbarBaseBinding titleLayout;

  @NonNull
  public final TextView resultText;

  protected ScanResultBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView adContainer, CardView scanAllCard, CardView scanAudioCard, CardView scanDocCard,
      CardView scanImageCard, CardView scanVideoCard, FrameLayout adContainerFrame,
      ImageView resultImage, LinearLayout resultList, ToolbarBaseBinding titleLayout,
      TextView resultText) {
    // Arguments are assigned by position. With six CardView parameters, a subclass must pass them
    // in exactly this order, because a swapped pair still compiles.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.scanAllCard = scanAllCard;
    this.scanAudioCard = scanAudioCard;
    this.scanDocCard = scanDocCard;
    this.scanImageCard = scanImageCard;
    this.scanVideoCard = scanVideoCard;
    this.adContainerFrame = adContainerFrame;
    this.resultImage = resultImage;
    this.resultList = resultList;
    this.titleLayout = titleLayout;
    this.resultText = resultText;
  }
}
