/*
 * Holds typed references to the views of chapters_recycler_layout: a title text, two image views,
 * a loading layout and the root container. bind resolves each required id under the root in a
 * fixed order and builds the holder, throwing on the first one it does not find. The inflate
 * overloads only produce the tree for it. The image views, loading layout and root are carbon
 * widgets, while the title is a platform TextView.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import carbon.widget.ImageView;
import carbon.widget.LinearLayout;
import carbon.widget.RelativeLayout;

import com.wellefen.bikeinsurance.R;

public final class ChaptersRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookIcon;

  @NonNull
  public final LinearLayout loading;

  /**
   * Same object as the root; bind reuses rootView here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView titleText;

  private ChaptersRecyclerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookIcon, @NonNull LinearLayout loading,
      @NonNull RelativeLayout mainContainer, @NonNull ImageView menuIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bookIcon = bookIcon;
    this.loading = loading;
    this.mainContainer = mainContainer;
    this.menuIcon = menuIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChaptersRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChaptersRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so bind is always handed the layout root; the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chapters_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChaptersRecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookIcon;
      ImageView bookIcon = rootView.findViewById(id);
      if (bookIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Taken straight from rootView without a null check. A root of any class other than the
      // carbon RelativeLayout fails this cast with ClassCastException.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.menuIcon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ChaptersRecyclerLayoutBinding((RelativeLayout) rootView, bookIcon, loading,
          mainContainer, menuIcon, titleText);
    }
    // Only reachable through a break, when id names the absent view; for example a missing
    // menuIcon yields a message ending in its package:id/menuIcon resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
