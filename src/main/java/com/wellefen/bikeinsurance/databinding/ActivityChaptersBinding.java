/*
 * Wraps the activity_chapters layout and exposes its nine named child views as final fields.
 * inflate builds the tree detached, adds it to the parent only if asked, and passes the root to
 * bind. bind looks up each child by id and stops at the first missing one with a
 * NullPointerException naming it. The root is the platform RelativeLayout, while searchBar and
 * topBar use carbon's RelativeLayout. If the layout declares a different type for one of these,
 * the assignment from findViewById throws ClassCastException.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import carbon.widget.EditText;
import carbon.widget.ImageView;

import com.wellefen.bikeinsurance.R;

public final class ActivityChaptersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final LinearLayout chaptersAdView;

  @NonNull
  public final ImageView closeSearchIcon;

  @NonNull
  public final carbon.widget.RelativeLayout searchBar;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final carbon.widget.RelativeLayout topBar;

  private ActivityChaptersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull RecyclerView booksRecyclerView, @NonNull LinearLayout chaptersAdView,
      @NonNull ImageView closeSearchIcon, @NonNull carbon.widget.RelativeLayout searchBar,
      @NonNull EditText searchET, @NonNull ImageView searchIcon, @NonNull TextView titleText,
      @NonNull carbon.widget.RelativeLayout topBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.booksRecyclerView = booksRecyclerView;
    this.chaptersAdView = chaptersAdView;
    this.closeSearchIcon = closeSearchIcon;
    this.searchBar = searchBar;
    this.searchET = searchET;
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned View equal to the layout root; attaching here would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_chapters, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChaptersBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // An absent backBtn stops the lookups before any other view is checked, and each later check
      // runs only if every earlier one found its view.
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.booksRecyclerView;
      RecyclerView booksRecyclerView = rootView.findViewById(id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      id = R.id.chaptersAdView;
      LinearLayout chaptersAdView = rootView.findViewById(id);
      if (chaptersAdView == null) {
        break missingId;
      }

      id = R.id.closeSearchIcon;
      ImageView closeSearchIcon = rootView.findViewById(id);
      if (closeSearchIcon == null) {
        break missingId;
      }

      id = R.id.searchBar;
      carbon.widget.RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = rootView.findViewById(id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      carbon.widget.RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // This is reached only once all nine lookups succeed, and the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityChaptersBinding((RelativeLayout) rootView, backBtn, booksRecyclerView,
          chaptersAdView, closeSearchIcon, searchBar, searchET, searchIcon, titleText, topBar);
    }
    // getResourceName turns the failing id back into a name like package:id/titleText, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
