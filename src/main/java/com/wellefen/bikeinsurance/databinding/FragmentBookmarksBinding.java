/*
 * Holds typed references to the views of fragment_bookmarks: a RecyclerView and a text view under
 * a platform RelativeLayout root. inflate creates the tree, and bind fills the holder or throws a
 * NullPointerException naming the first required id it cannot find.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellefen.bikeinsurance.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final TextView noChapterTxt;

  /**
   * Private, so bind is the only way to get a holder, and only after both children were found.
   */
  private FragmentBookmarksBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksRecyclerView, @NonNull TextView noChapterTxt) {
    this.rootView = rootView;
    this.booksRecyclerView = booksRecyclerView;
    this.noChapterTxt = noChapterTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are absent the message names booksRecyclerView, not
      // noChapterTxt.
      id = R.id.booksRecyclerView;
      RecyclerView booksRecyclerView = rootView.findViewById(id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      id = R.id.noChapterTxt;
      TextView noChapterTxt = rootView.findViewById(id);
      if (noChapterTxt == null) {
        break missingId;
      }

      // The root is cast, not searched; a root that is not a platform RelativeLayout throws
      // ClassCastException here.
      return new FragmentBookmarksBinding((RelativeLayout) rootView, booksRecyclerView,
          noChapterTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
