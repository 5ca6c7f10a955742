/*
 * Declares the typed binding for settings_frag: a public handle to the LinearLayout container and
 * a bindable SettingsViewModel slot whose setter a subclass supplies. The static inflate overloads
 * all end in DataBindingUtil.inflate with R.layout.settings_frag. They fill in the default binding
 * component and, in the parentless forms, a null parent without attaching. bind wraps a view that
 * is already inflated.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.settings.SettingsViewModel;

/**
 * Binding for R.layout.settings_frag: the container the settings rows are added to.
 */
public abstract class SettingsFragBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @Bindable
  protected SettingsViewModel mViewmodel;

  protected SettingsFragBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewmodel(@Nullable SettingsViewModel viewmodel);

  @Nullable
  public SettingsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsFragBinding>inflate(inflater, R.layout.settings_frag, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a parent and
    // is returned detached.
    return DataBindingUtil.<SettingsFragBinding>inflate(inflater, R.layout.settings_frag, null, false, component);
  }

  public static SettingsFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsFragBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsFragBinding)bind(component, view, R.layout.settings_frag);
  }
}
