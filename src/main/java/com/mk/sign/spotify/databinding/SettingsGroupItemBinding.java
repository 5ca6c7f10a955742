/*
 * Declares the typed binding for settings_group_item: a CardView root holding an ImageView icon
 * and a RobotoTextView title, all final public fields fixed by the constructor. The inflate
 * overloads reduce to DataBindingUtil.inflate with R.layout.settings_group_item. They fill in the
 * default component if none is given, and the parentless forms use a null parent with no
 * attaching. bind wraps a view inflated elsewhere.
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
 * Binding for R.layout.settings_group_item, a clickable row with an icon and a title.
 */
public abstract class SettingsGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView root;

  @NonNull
  public final RobotoTextView title;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the concrete binding
   * passes 0.
   */
  protected SettingsGroupItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, CardView root, RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static SettingsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsGroupItemBinding>inflate(inflater, R.layout.settings_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the layout params from the XML root are not applied until the caller adds
    // the view to a container.
    return DataBindingUtil.<SettingsGroupItemBinding>inflate(inflater, R.layout.settings_group_item, null, false, component);
  }

  public static SettingsGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsGroupItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsGroupItemBinding)bind(component, view, R.layout.settings_group_item);
  }
}
