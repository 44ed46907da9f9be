/*
 * Wraps the loading layout, whose CardView root holds one required platform ProgressBar. inflate
 * builds the tree, and bind returns the holder or throws if progress is absent.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wellefen.bikeinsurance.R;

public final class LoadingBinding implements ViewBinding {
  /**
   * A CardView, so getRoot returns that type, and bind's cast fails for any other root class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progress;

  private LoadingBinding(@NonNull CardView rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the check below so bind gets the root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new LoadingBinding((CardView) rootView, progress);
    }
    // With a single lookup, reaching this line always means progress was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
