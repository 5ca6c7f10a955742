/*
 * Gives typed access to the views of the settings_item_switch_2 layout: a card holding an icon, a
 * title, a subtitle, a switch and two divider views. Callers get an instance from one of the
 * static inflate overloads, which inflate the layout through DataBindingUtil, or from bind, which
 * wraps a view tree already inflated from that layout. The concrete subclass finds the views and
 * passes them to the constructor, which fills the final fields once. Each overload without a
 * DataBindingComponent argument passes DataBindingUtil's default component.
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
 * The class is abstract so that a subclass can locate the views in the inflated tree and hand them
 * in; callers read the public fields directly instead of calling findViewById.
 */
public abstract class SettingsItemSwitch2Binding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBetween;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView root;

  @NonNull
  public final RobotoTextView subtitle;

  @NonNull
  public final CustomSwitch switcher;

  @NonNull
  public final RobotoTextView title;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, and each view
   * argument is stored exactly as given.
   */
  protected SettingsItemSwitch2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, View dividerBetween, ImageView icon, CardView root,
      RobotoTextView subtitle, CustomSwitch switcher, RobotoTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.dividerBetween = dividerBetween;
    this.icon = icon;
    this.root = root;
    this.subtitle = subtitle;
    this.switcher = switcher;
    this.title = title;
  }

  @NonNull
  public static SettingsItemSwitch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated card is added to root; with false, root only supplies
   * layout parameters and the card stays detached.
   */
  @NonNull
  public static SettingsItemSwitch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemSwitch2Binding>inflate(inflater, R.layout.settings_item_switch_2, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemSwitch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the card is detached and gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static SettingsItemSwitch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SettingsItemSwitch2Binding>inflate(inflater, R.layout.settings_item_switch_2, null, false, component);
  }

  public static SettingsItemSwitch2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells data binding which binding to build for the view; the result is cast to
   * this type, so the view must come from settings_item_switch_2.
   */
  public static SettingsItemSwitch2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SettingsItemSwitch2Binding)bind(component, view, R.layout.settings_item_switch_2);
  }
}
