/*
 * Builds the profile-item binding by locating its photo, name and info views in one pass over the
 * tree and handing them to the parent together with the CardView root. sViewsWithIds gives the
 * slot for each id, mapBindings fills a four-slot array, and the private constructor casts each
 * slot. mDirtyFlags, guarded by the instance lock, is shared by invalidateAll, hasPendingBindings
 * and executeBindings. No variable or observed field exists, so a rebind only resets the flags.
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

/**
 * Concrete binding for settings_profile_item; it only caches views.
 */
public class SettingsProfileItemBindingImpl extends SettingsProfileItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 go to photo, name and info in that order; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.info, 3);
    }

    public SettingsProfileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 (info) comes
        // first, then name from slot 2, photo from slot 1 and the CardView root from slot 0.
        super(bindingComponent, root, 0
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[3]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[2]
            , (ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clears the root's layout tag, then setRootTag records this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so bindings are pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // No variable is declared, so nothing is stored and true is returned for any id.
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
            // Resets the flags under the lock; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
