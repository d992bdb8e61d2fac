/*
 * Gives typed access to the single Button in the mraid view layout. inflate adds the layout's
 * views to the caller's parent and binds against that parent, so getRoot returns the parent. bind
 * throws with the resource name when the button cannot be found.
 */
package ru.lorveren.ctc_android_adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.lorveren.ctc_android_adsdk.R;

public final class ViewMraidBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button closeBtn;

  private ViewMraidBinding(@NonNull View rootView, @NonNull Button closeBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMraidBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent, which is why bind
    // receives parent rather than a returned view.
    inflater.inflate(R.layout.view_mraid, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMraidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      return new ViewMraidBinding(rootView, closeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
