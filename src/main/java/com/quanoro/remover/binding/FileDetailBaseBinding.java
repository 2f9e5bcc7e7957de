/*
 * Holds typed references to a file-detail layout's views. These are two action cards, a header
 * image, a content list, an included toolbar binding, and three text views for the file name, path
 * and size. A subclass resolves each view from the inflated tree and passes it to the constructor,
 * which stores it in a final non-null field.
 */
package com.quanoro.remover.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class FileDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView extractApkCard;

  @NonNull
  public final CardView openAppCard;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout contentList;

  @NonNull
  public final ToolbarBaseBinding titleLayout;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView sizeText;

  protected FileDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView extractApkCard, CardView openAppCard, ImageView headerImage,
      LinearLayout contentList, ToolbarBaseBinding titleLayout, TextView fileNameText,
      TextView pathText, TextView sizeText) {
    // Assigns by position. Because two CardView and three TextView parameters share a type, a call
    // with them in the wrong order still compiles.
    super(_bindingComponent, _root, _localFieldCount);
    this.extractApkCard = extractApkCard;
    this.openAppCard = openAppCard;
    this.headerImage = headerImage;
    this.contentList = contentList;
    this.titleLayout = titleLayout;
    this.fileNameText = fileNameText;
    this.pathText = pathText;
    this.sizeText = sizeText;
  }
}
