/*
 * Wraps the books_recycler_layout_home layout, whose RelativeLayout root holds a book image, a
 * progress bar and a lock image, in typed fields. Both inflate overloads end in bind, which checks
 * each child and fails on the first missing one. The caller then reaches the views through the
 * public fields, and getRoot returns the root to place.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ImageView;
import carbon.widget.ProgressBar;
import carbon.widget.RelativeLayout;

import com.wellefen.bikeinsurance.R;

public final class BooksRecyclerLayoutHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final RelativeLayout booksLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lockImg;

  private BooksRecyclerLayoutHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookImage, @NonNull RelativeLayout booksLayout,
      @NonNull ProgressBar loading, @NonNull ImageView lockImg) {
    this.rootView = rootView;
    this.bookImage = bookImage;
    this.booksLayout = booksLayout;
    this.loading = loading;
    this.lockImg = lockImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooksRecyclerLayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooksRecyclerLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind always gets the layout
    // root even when a parent is supplied.
    View root = inflater.inflate(R.layout.books_recycler_layout_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooksRecyclerLayoutHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Lookups run in a fixed order, book_image then loading then lockImg, so id always holds the
    // first one that is missing when the block is left.
    missingId: {
      id = R.id.book_image;
      ImageView bookImage = rootView.findViewById(id);
      if (bookImage == null) {
        break missingId;
      }

      // booksLayout is the root itself rather than a child lookup, so booksLayout and getRoot
      // return the same view, and a root that is not a carbon RelativeLayout throws
      // ClassCastException.
      RelativeLayout booksLayout = (RelativeLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lockImg;
      ImageView lockImg = rootView.findViewById(id);
      if (lockImg == null) {
        break missingId;
      }

      return new BooksRecyclerLayoutHomeBinding((RelativeLayout) rootView, bookImage, booksLayout,
          loading, lockImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
