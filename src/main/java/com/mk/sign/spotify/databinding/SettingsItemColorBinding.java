/*
 * Declares the typed binding for settings_item_color. It has a CardView root, an ImageView icon, a
 * RobotoTextView title and two plain Views, shapeFil and shapeOutline, held as final public
 * fields. The fields are assigned once in the protected constructor. Every inflate overload ends
 * in DataBindingUtil.inflate with R.layout.settings_item_color. It uses the default component when
 * none is given, and the short forms use a null, unattached parent. bind instead wraps a view that
 * is already inflated.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * Binding for R.layout.settings_item_color, a row with a colour swatch (fill and outline).
 */
public abstract class SettingsItemColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView root;

  @NonNull
  public final View shapeFil;

  @NonNull
  public final View shapeOutline;

  @NonNull
  public final RobotoTextView title;

  /**
   * The parameters follow the field order icon, root, shapeFil, shapeOutline, title, and the
   * subclass must pass views in that order.
   */
  protected SettingsItemColorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CardView root, View shapeFil, View shapeOutline,
      RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.shapeFil = shapeFil;
    this.shapeOutline = shapeOutline;
    this.title = title;
  }

  @NonNull
  public static SettingsItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemColorBinding>inflate(inflater, R.layout.settings_item_color, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Never attaches; the caller adds the returned root view itself.
    return DataBindingUtil.<SettingsItemColorBinding>inflate(inflater, R.layout.settings_item_color, null, false, component);
  }

  public static SettingsItemColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsItemColorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsItemColorBinding)bind(component, view, R.layout.settings_item_color);
  }
}
