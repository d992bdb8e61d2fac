/*
 * Holds the PlayerLayerView found in the vast view layout. inflate attaches the layout's views
 * directly to a required parent and binds against that parent, so the returned binding's root is
 * the caller's container, not a new view.
 */
package ru.lorveren.ctc_android_adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.lorveren.ctc_android_adsdk.PlayerLayerView;
import ru.lorveren.ctc_android_adsdk.R;

public final class ViewVastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayerLayerView player;

  private ViewVastBinding(@NonNull View rootView, @NonNull PlayerLayerView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull does not stop a null at runtime, and bind would
    // otherwise be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_vast, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player;
      // The result is cast to PlayerLayerView on assignment, so a view with this id but of another
      // class throws ClassCastException.
      PlayerLayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ViewVastBinding(rootView, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
