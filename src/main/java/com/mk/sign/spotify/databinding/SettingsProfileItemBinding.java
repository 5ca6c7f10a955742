/*
 * Gives typed access to the views of the settings_profile_item layout: a card holding a photo, a
 * name text and an info text. The static inflate overloads inflate that layout through
 * DataBindingUtil, and bind wraps a view tree already inflated from it. The constructor stores the
 * views passed in by a subclass, so each final field is set once. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component.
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
 * The class is abstract so that a subclass finds the views and passes them in; callers use the
 * public fields.
 */
public abstract class SettingsProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView info;

  @NonNull
  public final RobotoTextView name;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final CardView root;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observed fields; the four
   * views are stored as given.
   */
  protected SettingsProfileItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RobotoTextView info, RobotoTextView name, ImageView photo,
      CardView root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.name = name;
    this.photo = photo;
    this.root = root;
  }

  @NonNull
  public static SettingsProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the card joins root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static SettingsProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsProfileItemBinding>inflate(inflater, R.layout.settings_profile_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the card is detached and has no parent layout parameters.
   */
  @NonNull
  public static SettingsProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsProfileItemBinding>inflate(inflater, R.layout.settings_profile_item, null, false, component);
  }

  public static SettingsProfileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells data binding which binding to build, and the result is cast, so the view
   * must come from settings_profile_item.
   */
  public static SettingsProfileItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsProfileItemBinding)bind(component, view, R.layout.settings_profile_item);
  }
}
