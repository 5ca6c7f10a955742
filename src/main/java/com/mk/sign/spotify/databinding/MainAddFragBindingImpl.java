/*
 * Concrete binding for main_add_frag: it maps the inflated tree into an array of views, hands them
 * to the parent constructor, and tracks pending work in one dirty-flag word. The constructor calls
 * invalidateAll, which marks the binding dirty and asks for a rebind; the scheduled
 * executeBindings then takes and clears the flags. The view model given through setViewmodel or
 * setVariable is only stored, and no field is observed, so onFieldChange marks nothing dirty.
 */
package com.mk.sign.spotify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.add.AddViewModel;
import com.mk.sign.spotify.views.RobotoTextView;

public class MainAddFragBindingImpl extends MainAddFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id maps to a slot in the array built by mapBindings; slot 0 is the root, so
        // the ten ids use slots 1 to 10 and the array needs 11 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.addWithLink, 2);
        sViewsWithIds.put(R.id.addWithLinkTitle, 3);
        sViewsWithIds.put(R.id.addWithLinkText, 4);
        sViewsWithIds.put(R.id.add, 5);
        sViewsWithIds.put(R.id.tutorialLink, 6);
        sViewsWithIds.put(R.id.shareWith, 7);
        sViewsWithIds.put(R.id.shareWithTitle, 8);
        sViewsWithIds.put(R.id.shareWithText, 9);
        sViewsWithIds.put(R.id.tutorialShare, 10);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public MainAddFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match the slots in sViewsWithIds: add comes from slot 5 because R.id.add was
     * put at 5, and a mismatch yields a ClassCastException or the wrong view.
     */
    private MainAddFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RobotoTextView) bindings[5]
            , (CardView) bindings[2]
            , (RobotoTextView) bindings[4]
            , (RobotoTextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (CardView) bindings[7]
            , (RobotoTextView) bindings[9]
            , (RobotoTextView) bindings[8]
            , (RobotoTextView) bindings[6]
            , (RobotoTextView) bindings[10]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag before setRootTag tags it with this binding, so a later
        // bind on the same view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by this single marker.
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
        if (com.mk.sign.spotify.BR.viewmodel == variableId) {
            setViewmodel((AddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AddViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so an invalidation arriving during the pass
        // leaves fresh bits for the next one; no view is written from them here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
