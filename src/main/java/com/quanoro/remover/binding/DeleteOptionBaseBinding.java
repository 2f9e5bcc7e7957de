/*
 * Holds typed references to a delete-option layout's views: a card, an included toolbar binding, a
 * RecyclerView and a size TextView. A subclass resolves them and passes them in.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DeleteOptionBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView optionCard;

  @NonNull
  public final ToolbarBaseBinding titleLayout;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView deleteSizeText;

  protected DeleteOptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView optionCard, ToolbarBaseBinding titleLayout, RecyclerView resultList,
      TextView deleteSizeText) {
    // Stores each argument as given. No lookup and no null check happen here.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionCard = optionCard;
    this.titleLayout = titleLayout;
    this.resultList = resultList;
    this.deleteSizeText = deleteSizeText;
  }
}
