/*
 * Builds the catcher_frag binding by mapping the inflated tree into seven slots. Six of them, cast
 * to their view types, go to the parent constructor, and the root FrameLayout is kept here. The
 * only variable is the viewmodel: setVariable routes BR.viewmodel to setViewmodel and returns
 * false for any other id, while setViewmodel just stores the value.
 */
package com.mk.sign.spotify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.catcher.CatcherViewModel;

/**
 * Concrete binding for catcher_frag; the viewmodel is stored but no expression reads it.
 */
public class CatcherFragBindingImpl extends CatcherFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.dataContainer, 4);
        sViewsWithIds.put(R.id.primary, 5);
        // Ids take slots 1 to 6 and slot 0 is the root, which is why mapBindings is asked for 7
        // entries.
        sViewsWithIds.put(R.id.secondary, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public CatcherFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CatcherFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent's field order, not slot order: dataContainer is slot 4,
        // image 2, imageBackground 1, primary 5, progress 3 and secondary 6. Reordering either
        // list hands the wrong views to the fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (com.mk.sign.spotify.views.RobotoEditTextView) bindings[5]
            , (ProgressBar) bindings[3]
            , (com.mk.sign.spotify.views.RobotoEditTextView) bindings[6]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returning false tells a caller that sets variables by id that this layout has no such
        // variable.
        if (com.mk.sign.spotify.BR.viewmodel == variableId) {
            setViewmodel((CatcherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable CatcherViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and reset inside the lock. A concurrent invalidateAll therefore lands
     * either before the read or as a fresh flag for the next pass.
     */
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
