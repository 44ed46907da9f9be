/*
 * Wraps the activity_books layout so callers reach its ten named child views through final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which resolves every child by id in a fixed order and fails on the first absent one. bind can
 * also be called directly on a tree inflated elsewhere, but that root must be a CoordinatorLayout
 * because bind casts it.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import carbon.widget.EditText;
import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;

import com.wellefen.bikeinsurance.R;

/**
 * All fields are set once in the private constructor, so a binding keeps pointing at the tree it
 * was bound to and never looks views up again.
 */
public final class ActivityBooksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final ImageView closeSearchIcon;

  @NonNull
  public final TextView noBooksTxt;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topTxt;

  private ActivityBooksBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adView,
      @NonNull ImageView backIcon, @NonNull RecyclerView booksRecyclerView,
      @NonNull ImageView closeSearchIcon, @NonNull TextView noBooksTxt,
      @NonNull RelativeLayout searchBar, @NonNull EditText searchET, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout topBar, @NonNull TextView topTxt) {
    this.rootView = rootView;
    this.adView = adView;
    this.backIcon = backIcon;
    this.booksRecyclerView = booksRecyclerView;
    this.closeSearchIcon = closeSearchIcon;
    this.noBooksTxt = noBooksTxt;
    this.searchBar = searchBar;
    this.searchET = searchET;
    this.searchIcon = searchIcon;
    this.topBar = topBar;
    this.topTxt = topTxt;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from XML are not applied and nothing is
    // attached, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so the parent only supplies layout params and the
    // returned View is the layout root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.activity_books, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the message names the first
      // one, e.g. adView before backIcon.
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.booksRecyclerView;
      RecyclerView booksRecyclerView = rootView.findViewById(id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      id = R.id.closeSearchIcon;
      ImageView closeSearchIcon = rootView.findViewById(id);
      if (closeSearchIcon == null) {
        break missingId;
      }

      id = R.id.noBooksTxt;
      TextView noBooksTxt = rootView.findViewById(id);
      if (noBooksTxt == null) {
        break missingId;
      }

      id = R.id.searchBar;
      RelativeLayout searchBar = rootView.findViewById(id);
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

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topTxt;
      TextView topTxt = rootView.findViewById(id);
      if (topTxt == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed, and the cast throws ClassCastException
      // if rootView is not a CoordinatorLayout.
      return new ActivityBooksBinding((CoordinatorLayout) rootView, adView, backIcon,
          booksRecyclerView, closeSearchIcon, noBooksTxt, searchBar, searchET, searchIcon, topBar,
          topTxt);
    }
    // The numeric id of the failed lookup is turned into its resource name, such as
    // package:id/topTxt, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
