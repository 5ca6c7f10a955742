/*
 * Holds typed references to the ten views of the main_add_frag layout together with an
 * AddViewModel slot, and offers static factories that turn that layout into an instance of this
 * type. Every inflate overload ends in DataBindingUtil.inflate with R.layout.main_add_frag, and
 * every bind overload ends in the base bind with the same id, so the subclass registered for that
 * layout finds the views and applies the view model. Callers first get a binding from a factory,
 * then call setViewmodel, and reach views through the public final fields.
 */
package com.mk.sign.spotify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.add.AddViewModel;
import com.mk.sign.spotify.views.RobotoTextView;

public abstract class MainAddFragBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView add;

  @NonNull
  public final CardView addWithLink;

  @NonNull
  public final RobotoTextView addWithLinkText;

  @NonNull
  public final RobotoTextView addWithLinkTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView shareWith;

  @NonNull
  public final RobotoTextView shareWithText;

  @NonNull
  public final RobotoTextView shareWithTitle;

  @NonNull
  public final RobotoTextView tutorialLink;

  @NonNull
  public final RobotoTextView tutorialShare;

  @Bindable
  protected AddViewModel mViewmodel;

  /**
   * The caller supplies each view already found in the inflated tree, in this exact parameter
   * order, and _localFieldCount tells the base class how many observed fields to track.
   */
  protected MainAddFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView add, CardView addWithLink, RobotoTextView addWithLinkText,
      RobotoTextView addWithLinkTitle, LinearLayout container, CardView shareWith,
      RobotoTextView shareWithText, RobotoTextView shareWithTitle, RobotoTextView tutorialLink,
      RobotoTextView tutorialShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.addWithLink = addWithLink;
    this.addWithLinkText = addWithLinkText;
    this.addWithLinkTitle = addWithLinkTitle;
    this.container = container;
    this.shareWith = shareWith;
    this.shareWithText = shareWithText;
    this.shareWithTitle = shareWithTitle;
    this.tutorialLink = tutorialLink;
    this.tutorialShare = tutorialShare;
  }

  public abstract void setViewmodel(@Nullable AddViewModel viewmodel);

  @Nullable
  public AddViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Passing attachToRoot false with a non-null root lets the parent supply layout parameters
   * without adding the view to it.
   */
  @NonNull
  public static MainAddFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainAddFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is this class only because DataBindingUtil builds the binding class generated for
    // main_add_frag.
    return DataBindingUtil.<MainAddFragBinding>inflate(inflater, R.layout.main_add_frag, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root gets no layout parameters from a container and
   * is attached nowhere.
   */
  @NonNull
  public static MainAddFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainAddFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MainAddFragBinding>inflate(inflater, R.layout.main_add_frag, null, false, component);
  }

  /**
   * Wraps a view that already holds the main_add_frag tree, using the app-wide default component.
   */
  public static MainAddFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainAddFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MainAddFragBinding)bind(component, view, R.layout.main_add_frag);
  }
}
