/*
 * Keeps typed references to the two text views of settings_item_header_desc and offers static
 * factories that produce a binding for that layout. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.settings_item_header_desc, and each bind overload ends in
 * ViewDataBinding.bind. The overloads differ only in parent, attach flag and DataBindingComponent,
 * so the layout id is written in just two places.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * Binding for R.layout.settings_item_header_desc, a section title with a description.
 */
public abstract class SettingsItemHeaderDescBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView desc;

  @NonNull
  public final RobotoTextView title;

  /**
   * Views come in the order desc, then title; _localFieldCount is the number of observed fields,
   * handed to ViewDataBinding unchanged.
   */
  protected SettingsItemHeaderDescBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RobotoTextView desc, RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.title = title;
  }

  @NonNull
  public static SettingsItemHeaderDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component; when attachToRoot is true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The type argument only fixes the return type; the object itself is created inside
    // DataBindingUtil.
    return DataBindingUtil.<SettingsItemHeaderDescBinding>inflate(inflater, R.layout.settings_item_header_desc, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemHeaderDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHeaderDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the root gets no LayoutParams from a container and the caller
    // must add the view to a parent itself.
    return DataBindingUtil.<SettingsItemHeaderDescBinding>inflate(inflater, R.layout.settings_item_header_desc, null, false, component);
  }

  public static SettingsItemHeaderDescBinding bind(@NonNull View view) {
    // For a view already inflated from this layout elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemHeaderDescBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from settings_item_header_desc.
    return (SettingsItemHeaderDescBinding)bind(component, view, R.layout.settings_item_header_desc);
  }
}
