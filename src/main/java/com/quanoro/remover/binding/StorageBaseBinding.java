/*
 * Holds typed references to a storage overview layout. These are an ArcProgressStackView, five
 * scan-type cards, a Wi-Fi detector card, a progress RelativeLayout, and three text views for
 * percentages and used space. The constructor stores each argument once in a final non-null field,
 * and nothing here computes or shows storage values.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import devlight.io.library.ArcProgressStackView;

public abstract class StorageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ArcProgressStackView progressStack;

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
  public final CardView wifiDetectorCard;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView storagePercentText;

  @NonNull
  public final TextView storageUsedText;

  protected StorageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArcProgressStackView progressStack, CardView scanAllCard, CardView scanAudioCard,
      CardView scanDocCard, CardView scanImageCard, CardView scanVideoCard,
      CardView wifiDetectorCard, RelativeLayout progressLayout, TextView percentText,
      TextView storagePercentText, TextView storageUsedText) {
    // Assignment is positional, so subclasses must pass the eleven views in exactly this order.
    // With six CardView and three TextView parameters, a misordered call still compiles.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressStack = progressStack;
    this.scanAllCard = scanAllCard;
    this.scanAudioCard = scanAudioCard;
    this.scanDocCard = scanDocCard;
    this.scanImageCard = scanImageCard;
    this.scanVideoCard = scanVideoCard;
    this.wifiDetectorCard = wifiDetectorCard;
    this.progressLayout = progressLayout;
    this.percentText = percentText;
    this.storagePercentText = storagePercentText;
    this.storageUsedText = storageUsedText;
  }
}
