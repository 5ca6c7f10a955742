/*
 * Concrete binding for settings_item_switch_2 that collects the layout's views by id into an array
 * and hands them to the abstract parent in that constructor's argument order. Rebind state is a
 * single dirty flag. The layout has no variables and no observed fields, so a rebind only clears
 * that flag.
 */
package com.mk.sign.spotify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;

public class SettingsItemSwitch2BindingImpl extends SettingsItemSwitch2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so six
        // ids plus the root need the 7 entries requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.dividerBetween, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.switcher, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public SettingsItemSwitch2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match a slot above: R.id.switcher was put at 5, so bindings[5] becomes the
     * switcher argument, and bindings[0], the root, becomes the root CardView field.
     */
    private SettingsItemSwitch2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (View) bindings[3]
            , (ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[4]
            , (com.mk.sign.spotify.views.CustomSwitch) bindings[5]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[2]
            );
        // Clears the root's tag once mapBindings has read it, then stores this binding on the root
        // so the binding can be found again from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as a pending rebind; 0x1 is the value this method
                // writes.
                mDirtyFlags = 0x1L;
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
        return variableSet;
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 straight
     * after the field is initialised.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
