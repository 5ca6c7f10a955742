/*
 * Holds typed references to the app bar, content frame, coordinator layout and toolbar of the
 * settings_act layout with a SettingsViewModel slot, plus static factories that build an instance
 * from that layout. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.settings_act and every bind overload in the base bind with that id, so the subclass
 * registered for the layout finds the views and applies the view model. Overloads that omit a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mk.sign.spotify.R;
import com.mk.sign.spotify.settings.SettingsViewModel;

public abstract class SettingsActBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until a subclass's setViewmodel stores a value; getViewmodel returns it unchanged.
   */
  @Bindable
  protected SettingsViewModel mViewmodel;

  /**
   * Takes the four views already located in the inflated tree in this order and stores them;
   * _localFieldCount goes to the base class unchanged.
   */
  protected SettingsActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable SettingsViewModel viewmodel);

  @Nullable
  public SettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // This assumes DataBindingUtil produces the class generated for settings_act.
    return DataBindingUtil.<SettingsActBinding>inflate(inflater, R.layout.settings_act, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment; the caller must place the returned root itself.
   */
  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsActBinding>inflate(inflater, R.layout.settings_act, null, false, component);
  }

  public static SettingsActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for settings_act on view and narrows it to this type.
   */
  public static SettingsActBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SettingsActBinding)bind(component, view, R.layout.settings_act);
  }
}
