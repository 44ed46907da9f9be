/*
 * Binds the two named children of fragment_home, a RecyclerView and a text view, under a carbon
 * RelativeLayout root. The inflate overloads build the tree and hand it to bind. bind checks each
 * id in order and either returns the holder or throws, naming the missing view.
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

import carbon.widget.RelativeLayout;

import com.wellefen.bikeinsurance.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The imported carbon RelativeLayout, so bind's cast requires the layout root to be that class
   * rather than the platform one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView booksRecyclerView;

  @NonNull
  public final TextView noBooksTxt;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView booksRecyclerView, @NonNull TextView noBooksTxt) {
    this.rootView = rootView;
    this.booksRecyclerView = booksRecyclerView;
    this.noBooksTxt = noBooksTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added afterwards when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.booksRecyclerView;
      RecyclerView booksRecyclerView = rootView.findViewById(id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      // Reached only after booksRecyclerView was found; a null here leaves id at R.id.noBooksTxt
      // for the message.
      id = R.id.noBooksTxt;
      TextView noBooksTxt = rootView.findViewById(id);
      if (noBooksTxt == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, booksRecyclerView, noBooksTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
