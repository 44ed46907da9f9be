/*
 * Gives typed access to the views of the activity_pdf layout: a PDF viewer, a page text view, a
 * floating action menu, two floating action buttons and a linear ad container. Either inflate
 * overload produces a view tree and hands it to bind. bind looks up every required id under the
 * root and then builds the holder, or throws if any view is absent. All references are final, so a
 * holder stays tied to the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.wellefen.bikeinsurance.R;

public final class ActivityPdfBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts whatever root it receives to RelativeLayout, so a layout whose
   * root is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout PDFAdView;

  @NonNull
  public final FloatingActionButton downloadBtn;

  @NonNull
  public final FloatingActionMenu menu;

  @NonNull
  public final TextView pdfPageTxt;

  @NonNull
  public final PDFView pdfViewer;

  @NonNull
  public final FloatingActionButton textToSpeechBtn;

  private ActivityPdfBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout PDFAdView,
      @NonNull FloatingActionButton downloadBtn, @NonNull FloatingActionMenu menu,
      @NonNull TextView pdfPageTxt, @NonNull PDFView pdfViewer,
      @NonNull FloatingActionButton textToSpeechBtn) {
    this.rootView = rootView;
    this.PDFAdView = PDFAdView;
    this.downloadBtn = downloadBtn;
    this.menu = menu;
    this.pdfPageTxt = pdfPageTxt;
    this.pdfViewer = pdfViewer;
    this.textToSpeechBtn = textToSpeechBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container; use the three-argument
    // form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment is done by hand below, so bind
    // always receives the layout root rather than the parent. When attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
    // Example: if the layout has PDFAdView but no downloadBtn, id is R.id.downloadBtn at the
    // break, and the message ends with its resource name in package:id/downloadBtn form.
    missingId: {
      id = R.id.PDFAdView;
      LinearLayout PDFAdView = rootView.findViewById(id);
      if (PDFAdView == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      FloatingActionButton downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.menu;
      FloatingActionMenu menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.pdfPageTxt;
      TextView pdfPageTxt = rootView.findViewById(id);
      if (pdfPageTxt == null) {
        break missingId;
      }

      id = R.id.pdfViewer;
      PDFView pdfViewer = rootView.findViewById(id);
      if (pdfViewer == null) {
        break missingId;
      }

      id = R.id.textToSpeechBtn;
      FloatingActionButton textToSpeechBtn = rootView.findViewById(id);
      if (textToSpeechBtn == null) {
        break missingId;
      }

      // The root cast comes only after every child lookup, so a missing child is reported before a
      // wrong root type.
      return new ActivityPdfBinding((RelativeLayout) rootView, PDFAdView, downloadBtn, menu,
          pdfPageTxt, pdfViewer, textToSpeechBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
