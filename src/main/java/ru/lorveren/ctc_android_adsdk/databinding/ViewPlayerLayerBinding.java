/*
 * Binds the player layer layout, casts its root to FrameLayout and exposes its ExoPlayer
 * StyledPlayerView as a typed field. Both inflate overloads create a detached root, may add it to
 * a parent, and hand it to bind. bind fails with the resource name if the player view is missing.
 */
package ru.lorveren.ctc_android_adsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.lorveren.ctc_android_adsdk.R;

public final class ViewPlayerLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  private ViewPlayerLayerBinding(@NonNull FrameLayout rootView, @NonNull StyledPlayerView playerView
      ) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout params, so the one-argument overload
    // can pass a null parent here.
    View root = inflater.inflate(R.layout.view_player_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; otherwise ClassCastException is thrown
      // even after the lookup succeeds.
      return new ViewPlayerLayerBinding((FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
