/*
 * Builds the widget options binding by collecting seventeen views from the inflated tree in one
 * pass and handing them to the parent, keeping the NestedScrollView root privately. sViewsWithIds
 * gives each id a slot, mapBindings fills an eighteen-slot array, and the private constructor
 * casts the slots into the parent's fields. setVariable routes the viewmodel id to setViewmodel.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.mk.sign.spotify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.widget_config.WidgetConfigViewModel;

/**
 * Concrete binding for widget_config_frag; the viewmodel is stored but no expression reads it.
 */
public class WidgetConfigFragBindingImpl extends WidgetConfigFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the puts, starting at 1 because slot 0 is the root; for
        // example cardSort is slot 11 and nameValue slot 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewContainer, 1);
        sViewsWithIds.put(R.id.entriesByCategoryOption, 2);
        sViewsWithIds.put(R.id.specificEntriesOption, 3);
        sViewsWithIds.put(R.id.entriesByCategoryOptionCard, 4);
        sViewsWithIds.put(R.id.category, 5);
        sViewsWithIds.put(R.id.categoryValue, 6);
        sViewsWithIds.put(R.id.specificEntriesOptionCard, 7);
        sViewsWithIds.put(R.id.specific, 8);
        sViewsWithIds.put(R.id.specificValue, 9);
        sViewsWithIds.put(R.id.controlBar, 10);
        sViewsWithIds.put(R.id.cardSort, 11);
        sViewsWithIds.put(R.id.displaySortOption, 12);
        sViewsWithIds.put(R.id.cardTitle, 13);
        sViewsWithIds.put(R.id.displayContainer, 14);
        sViewsWithIds.put(R.id.displayName, 15);
        sViewsWithIds.put(R.id.name, 16);
        sViewsWithIds.put(R.id.nameValue, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public WidgetConfigFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 18 is the root plus the seventeen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private WidgetConfigFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, so the list starts with
        // slot 11 (cardSort) and slot 13 (cardTitle) and ends with slot 1 (viewContainer); a wrong
        // index here would store the wrong view, or fail the cast when the types differ.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (LinearLayout) bindings[5]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[6]
            , (com.mk.sign.spotify.views.CustomSwitch) bindings[10]
            , (LinearLayout) bindings[14]
            , (com.mk.sign.spotify.views.CustomSwitch) bindings[15]
            , (com.mk.sign.spotify.views.CustomSwitch) bindings[12]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (LinearLayout) bindings[16]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[17]
            , (LinearLayout) bindings[8]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[9]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout sets 0x2 where the variable-free bindings set 0x1;
                // hasPendingBindings only checks for a non-zero value, so either counts as
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted; a value of another type fails the cast with a
        // ClassCastException.
        if (com.mk.sign.spotify.BR.viewmodel == variableId) {
            setViewmodel((WidgetConfigViewModel) variable);
        }
        else {
            // Any other id is rejected by returning false, while the stored model is left
            // unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable WidgetConfigViewModel Viewmodel) {
        // Only the reference is stored: no flag is set and no rebind is requested, so no view
        // changes after this call.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flags under the lock; no view is written, so this only ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
