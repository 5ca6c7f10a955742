/*
 * Concrete binding for settings_item_switch: it gathers the layout's views by id into an array and
 * passes them to the abstract parent in its argument order. A single dirty flag tracks whether a
 * rebind is pending. With no variables or observed fields, a rebind only clears that flag.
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

public class SettingsItemSwitchBindingImpl extends SettingsItemSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot map for the bindings array; slot 0 is the root, so four ids plus the root
        // make the 5 entries requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.switcher, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    public SettingsItemSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast follows a slot above: R.id.divider sits at 4, so bindings[4] is the divider
     * argument, and bindings[0] becomes the root CardView field.
     */
    private SettingsItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.mk.sign.spotify.views.CustomSwitch) bindings[3]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[2]
            );
        // Clears the root tag that mapBindings read, then stores this binding on the root view so
        // it can be looked up from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks a pending rebind; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings resets the flags to 0.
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
     * All bits start set; the constructor's invalidateAll overwrites this with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
