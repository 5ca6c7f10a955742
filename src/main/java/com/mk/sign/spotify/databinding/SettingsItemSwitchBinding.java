/*
 * Gives typed access to the views of the settings_item_switch layout: a card with an icon, a
 * title, a switch and a divider. Instances come from the static inflate overloads, which inflate
 * the layout via DataBindingUtil, or from bind, which wraps an existing view tree from that
 * layout. A concrete subclass finds the views and passes them to the constructor, which fills the
 * final fields once. Overloads without a DataBindingComponent use DataBindingUtil's default
 * component.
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
import com.mk.sign.spotify.views.CustomSwitch;
import com.mk.sign.spotify.views.RobotoTextView;

/**
 * The class is abstract so that a subclass locates the views and passes them in; callers read the
 * public fields instead of searching the tree.
 */
public abstract class SettingsItemSwitchBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView root;

  @NonNull
  public final CustomSwitch switcher;

  @NonNull
  public final RobotoTextView title;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the count of observed fields; each view is
   * stored as given.
   */
  protected SettingsItemSwitchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView icon, CardView root, CustomSwitch switcher,
      RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.root = root;
    this.switcher = switcher;
    this.title = title;
  }

  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the card to root; false uses root only for layout parameters and leaves
   * the card detached.
   */
  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemSwitchBinding>inflate(inflater, R.layout.settings_item_switch, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the card comes back detached and without
   * parent layout parameters.
   */
  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemSwitchBinding>inflate(inflater, R.layout.settings_item_switch, null, false, component);
  }

  public static SettingsItemSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects which binding data binding builds for the view, and the result is cast,
   * so the view must have been inflated from settings_item_switch.
   */
  public static SettingsItemSwitchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsItemSwitchBinding)bind(component, view, R.layout.settings_item_switch);
  }
}
