/*
 * Builds the entries_item binding by mapping the row's tree once into seven slots. It casts six of
 * them into the parent's fields and keeps the root CardView. The layout binds no data, so
 * setVariable, onFieldChange and executeBindings do no view work. The dirty-flag field only
 * records that a rebind is pending.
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
 * Concrete binding for entries_item; it only caches views.
 */
public class EntriesItemBindingImpl extends EntriesItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reorder, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.primary, 3);
        sViewsWithIds.put(R.id.secondary, 4);
        sViewsWithIds.put(R.id.indicatorHidden, 5);
        // Slot numbers follow this table, not the parent's field order. Slot 0 is the root, hence
        // 7 in mapBindings.
        sViewsWithIds.put(R.id.more, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public EntriesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EntriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced against the table: image is slot 2, indicatorHidden 5, more 6, primary 3, reorder
        // 1 and secondary 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[3]
            , (ImageView) bindings[1]
            , (com.mk.sign.spotify.views.RobotoTextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Stays true from construction until the first executeBindings, because the constructor's
        // invalidateAll leaves mDirtyFlags at 0x1.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
