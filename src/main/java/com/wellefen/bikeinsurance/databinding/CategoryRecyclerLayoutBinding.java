/*
 * Holds typed references to the views of category_recycler_layout: a RecyclerView, two text views,
 * a progress bar, a loading layout and a top container. inflate builds the tree and passes it to
 * bind. bind resolves each required id in turn and either returns the holder or throws, naming the
 * first absent view. Unqualified RelativeLayout and TextView are imported names here, while
 * topContainer and viewMoreTxt spell out their full class names.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ProgressBar;
import carbon.widget.RelativeLayout;

import com.wellefen.bikeinsurance.R;

public final class CategoryRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksRecyclerView;

  /**
   * Same object as rootView: bind assigns the root itself instead of searching for an id, so both
   * fields point at one view.
   */
  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final TextView categoryTxt;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * Fully qualified because the imported RelativeLayout is the carbon widget. The view with this
   * id must be the platform class, or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final android.widget.RelativeLayout topContainer;

  @NonNull
  public final carbon.widget.TextView viewMoreTxt;

  private CategoryRecyclerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksRecyclerView, @NonNull RelativeLayout categoryLayout,
      @NonNull TextView categoryTxt, @NonNull ProgressBar loading,
      @NonNull RelativeLayout loadingLayout, @NonNull android.widget.RelativeLayout topContainer,
      @NonNull carbon.widget.TextView viewMoreTxt) {
    this.rootView = rootView;
    this.booksRecyclerView = booksRecyclerView;
    this.categoryLayout = categoryLayout;
    this.categoryTxt = categoryTxt;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.topContainer = topContainer;
    this.viewMoreTxt = viewMoreTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is added below so bind gets the
    // inflated root. attachToParent set to true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.category_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. For example, if loading is
    // absent, booksRecyclerView and categoryTxt are found, id becomes R.id.loading, and the thrown
    // message names loading's resource.
    missingId: {
      id = R.id.booksRecyclerView;
      RecyclerView booksRecyclerView = rootView.findViewById(id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      // No lookup or null check: the root is already required, so id keeps its previous value,
      // which cannot matter because nothing breaks out at this step.
      RelativeLayout categoryLayout = (RelativeLayout) rootView;

      id = R.id.categoryTxt;
      TextView categoryTxt = rootView.findViewById(id);
      if (categoryTxt == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.topContainer;
      android.widget.RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.viewMoreTxt;
      carbon.widget.TextView viewMoreTxt = rootView.findViewById(id);
      if (viewMoreTxt == null) {
        break missingId;
      }

      return new CategoryRecyclerLayoutBinding((RelativeLayout) rootView, booksRecyclerView,
          categoryLayout, categoryTxt, loading, loadingLayout, topContainer, viewMoreTxt);
    }
    // Reached only through a break; getResourceName turns the failing id into package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
