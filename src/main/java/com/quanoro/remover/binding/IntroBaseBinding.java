/*
 * Holds typed references to the two cards of an intro layout, a start card and a use-intro card.
 * The constructor stores each once in a final non-null field.
 */
package com.quanoro.remover.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class IntroBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView startCard;

  @NonNull
  public final CardView useIntroCard;

  protected IntroBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView startCard, CardView useIntroCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startCard = startCard;
    this.useIntroCard = useIntroCard;
  }
}
