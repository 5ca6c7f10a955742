/*
 * Declares the typed binding for catcher_frag. It exposes the cover and background images, the
 * progress bar, the data container, and the primary and secondary edit fields, plus a bindable
 * CatcherViewModel. setViewmodel is abstract so that the concrete class decides how a new value is
 * stored. getViewmodel returns the stored value, which is null until one is set. All inflate
 * overloads end in DataBindingUtil.inflate with R.layout.catcher_frag, and those without a
 * component use the default component.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.catcher.CatcherViewModel;
import com.mk.sign.spotify.views.RobotoEditTextView;

/**
 * Binding for R.layout.catcher_frag: cover, blurred background, progress and the two title fields.
 */
public abstract class CatcherFragBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final RobotoEditTextView primary;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RobotoEditTextView secondary;

  @Bindable
  protected CatcherViewModel mViewmodel;

  protected CatcherFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dataContainer, ImageView image, ImageView imageBackground,
      RobotoEditTextView primary, ProgressBar progress, RobotoEditTextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataContainer = dataContainer;
    this.image = image;
    this.imageBackground = imageBackground;
    this.primary = primary;
    this.progress = progress;
    this.secondary = secondary;
  }

  /**
   * Set the viewmodel through this method or through setVariable, so that the concrete class's
   * setter is the one that runs.
   */
  public abstract void setViewmodel(@Nullable CatcherViewModel viewmodel);

  @Nullable
  public CatcherViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static CatcherFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatcherFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CatcherFragBinding>inflate(inflater, R.layout.catcher_frag, root, attachToRoot, component);
  }

  @NonNull
  public static CatcherFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatcherFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent or attaching, so the root's layout_ attributes only take effect
    // once the caller adds it to a container; the three-argument overload lets a parent supply
    // them.
    return DataBindingUtil.<CatcherFragBinding>inflate(inflater, R.layout.catcher_frag, null, false, component);
  }

  public static CatcherFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CatcherFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CatcherFragBinding)bind(component, view, R.layout.catcher_frag);
  }
}
