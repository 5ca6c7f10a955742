/*
 * Holds typed references to the bottom navigation bar and view pager of the main_frag layout with
 * a MainViewModel slot, plus static factories that build an instance from that layout. All inflate
 * overloads end in DataBindingUtil.inflate with R.layout.main_frag and all bind overloads in the
 * base bind with the same id; overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Callers get a binding from a factory and then set the
 * view model.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.mk.sign.spotify.R;
import com.mk.sign.spotify.main.MainViewModel;

public abstract class MainFragBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation bottomNavigation;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected MainViewModel mViewmodel;

  /**
   * Receives both views already found in the tree; the subclass picks them out by slot.
   */
  protected MainFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation bottomNavigation, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
  }

  public abstract void setViewmodel(@Nullable MainViewModel viewmodel);

  @Nullable
  public MainViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters; true also adds the
   * view to root.
   */
  @NonNull
  public static MainFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // This depends on main_frag generating this binding class.
    return DataBindingUtil.<MainFragBinding>inflate(inflater, R.layout.main_frag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the root view itself.
   */
  @NonNull
  public static MainFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MainFragBinding>inflate(inflater, R.layout.main_frag, null, false, component);
  }

  public static MainFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MainFragBinding)bind(component, view, R.layout.main_frag);
  }
}
