/*
 * Gives typed access to the fourteen named children of content_main, among them search widgets,
 * several image icons, two carbon bars, three carbon linear layouts, text views and a ViewPager.
 * The inflate overloads produce the view tree and hand it to bind. bind resolves each id in
 * alphabetical order under the root and builds the holder only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first id it could not find. Unqualified
 * RelativeLayout is the platform class, while searchBar and topBar use the fully qualified carbon
 * RelativeLayout.
 */
package com.wellefen.bikeinsurance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import carbon.widget.EditText;
import carbon.widget.ImageView;
import carbon.widget.LinearLayout;

import com.wellefen.bikeinsurance.R;

public final class ContentMainBinding implements ViewBinding {
  /**
   * Platform RelativeLayout, like removeAdsContainer; bind casts the root to this class, so the
   * layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookmarkLayout;

  @NonNull
  public final LinearLayout bottomBarContainer;

  @NonNull
  public final ImageView closeSearchIcon;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RelativeLayout removeAdsContainer;

  @NonNull
  public final carbon.widget.RelativeLayout searchBar;

  @NonNull
  public final EditText searchET;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView text;

  @NonNull
  public final carbon.widget.RelativeLayout topBar;

  @NonNull
  public final TextView topTxt;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so holders come only from bind, where each argument has already passed a null check;
   * parameters follow the same alphabetical order as the lookups.
   */
  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bookmarkLayout, @NonNull LinearLayout bottomBarContainer,
      @NonNull ImageView closeSearchIcon, @NonNull LinearLayout homeLayout,
      @NonNull ImageView imgClose, @NonNull ImageView menuIcon,
      @NonNull RelativeLayout removeAdsContainer, @NonNull carbon.widget.RelativeLayout searchBar,
      @NonNull EditText searchET, @NonNull ImageView searchIcon, @NonNull TextView text,
      @NonNull carbon.widget.RelativeLayout topBar, @NonNull TextView topTxt,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bookmarkLayout = bookmarkLayout;
    this.bottomBarContainer = bottomBarContainer;
    this.closeSearchIcon = closeSearchIcon;
    this.homeLayout = homeLayout;
    this.imgClose = imgClose;
    this.menuIcon = menuIcon;
    this.removeAdsContainer = removeAdsContainer;
    this.searchBar = searchBar;
    this.searchET = searchET;
    this.searchIcon = searchIcon;
    this.text = text;
    this.topBar = topBar;
    this.topTxt = topTxt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only provides layout params, and adding it by hand
    // keeps the value passed to bind the layout root. attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when one returns null it already holds that view's id for
    // the message thrown after the block.
    int id;
    // Example: if the layout lacks searchET, the first eight lookups succeed, the ninth sets id to
    // R.id.searchET and breaks, and later views such as viewPager are never searched.
    missingId: {
      id = R.id.bookmarkLayout;
      LinearLayout bookmarkLayout = rootView.findViewById(id);
      if (bookmarkLayout == null) {
        break missingId;
      }

      id = R.id.bottomBarContainer;
      LinearLayout bottomBarContainer = rootView.findViewById(id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.closeSearchIcon;
      ImageView closeSearchIcon = rootView.findViewById(id);
      if (closeSearchIcon == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.removeAdsContainer;
      RelativeLayout removeAdsContainer = rootView.findViewById(id);
      if (removeAdsContainer == null) {
        break missingId;
      }

      id = R.id.searchBar;
      carbon.widget.RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchET;
      // findViewById's generic result is cast to the local's type, so a view with this id but
      // another class throws ClassCastException instead of being reported as missing.
      EditText searchET = rootView.findViewById(id);
      if (searchET == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topBar;
      carbon.widget.RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topTxt;
      TextView topTxt = rootView.findViewById(id);
      if (topTxt == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs after all fourteen lookups, so a missing child is reported before a
      // wrong root type would be.
      return new ContentMainBinding((RelativeLayout) rootView, bookmarkLayout, bottomBarContainer,
          closeSearchIcon, homeLayout, imgClose, menuIcon, removeAdsContainer, searchBar, searchET,
          searchIcon, text, topBar, topTxt, viewPager);
    }
    // getResourceName gives package:type/entry text for the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
