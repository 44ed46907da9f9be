/*
 * Wraps the item_slider_image layout, whose root is a single carbon ImageView, in typed fields.
 * The inflate overloads end in bind, which does no child lookup.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ImageView;

import com.wellefen.bikeinsurance.R;

public final class ItemSliderImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemSliderImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slider_image, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderImageBinding bind(@NonNull View rootView) {
    // A null view fails with a message that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the image, so imageView and getRoot are the same object, and a root of any other
    // type throws ClassCastException.
    ImageView imageView = (ImageView) rootView;

    return new ItemSliderImageBinding((ImageView) rootView, imageView);
  }
}
