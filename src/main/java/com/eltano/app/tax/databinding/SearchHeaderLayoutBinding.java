/*
 * Holds typed references to the views of the search header layout: a MaterialCardView root that
 * contains a clear icon, a text field and a search icon. Both inflate overloads end in bind. bind
 * looks up each child by id and builds the instance only when every lookup succeeds; otherwise it
 * throws and names the id that failed. Callers read the public fields after inflating or binding,
 * and getRoot returns the card to attach or display.
 */
package com.eltano.app.tax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltano.app.tax.R;
import com.google.android.material.card.MaterialCardView;

public final class SearchHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView clearSearchQuery;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ImageView searchImageView;

  private SearchHeaderLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView clearSearchQuery, @NonNull MaterialCardView cardView,
      @NonNull AppCompatEditText searchEditText, @NonNull ImageView searchImageView) {
    this.rootView = rootView;
    this.clearSearchQuery = clearSearchQuery;
    this.cardView = cardView;
    this.searchEditText = searchEditText;
    this.searchImageView = searchImageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params;
    // attaching happens next, and only when asked.
    View root = inflater.inflate(R.layout.search_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can report it; a full match returns from inside the
    // block.
    missingId: {
      id = R.id.clear_search_query;
      ImageView clearSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchQuery == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.search_edit_text;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_image_view;
      ImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      return new SearchHeaderLayoutBinding((MaterialCardView) rootView, clearSearchQuery, cardView,
          searchEditText, searchImageView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
