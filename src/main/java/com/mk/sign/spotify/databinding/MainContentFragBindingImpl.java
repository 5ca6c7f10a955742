/*
 * Concrete binding for main_content_frag that also drives the included header binding. mapBindings
 * fills an eight-slot array, using sIncludes for the header and sViewsWithIds for the rest; the
 * constructor passes the slots up and invalidates everything. Each later invalidate, pending
 * check, lifecycle change and bind pass is forwarded to header as well. The header is the one
 * observed local field, so a change to it reaches onFieldChange and sets a dirty bit here.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.mk.sign.spotify.R;
import com.mk.sign.spotify.content.ContentViewModel;
import com.mk.sign.spotify.views.RobotoTextView;

public class MainContentFragBindingImpl extends MainContentFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, holds one include of settings_item_header_desc whose binding
        // goes into slot 2; 8 is the total slot count, matching the mapBindings call.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"settings_item_header_desc"},
            new int[] {2},
            new int[] {R.layout.settings_item_header_desc});
        // Plain views take slots 3 to 7, after root 0, the container 1 and the header 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyCard, 3);
        sViewsWithIds.put(R.id.emptyTitle, 4);
        sViewsWithIds.put(R.id.emptyText, 5);
        sViewsWithIds.put(R.id.startNow, 6);
        sViewsWithIds.put(R.id.entriesRecyclerView, 7);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public MainContentFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainContentFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field id 0 for the header, which onFieldChange
        // checks.
        super(bindingComponent, root, 1
            , (CardView) bindings[3]
            , (RobotoTextView) bindings[5]
            , (RobotoTextView) bindings[4]
            , (RecyclerView) bindings[7]
            , (SettingsItemHeaderDescBinding) bindings[2]
            , (RobotoTextView) bindings[6]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the header too makes the next pass rebind its views, not just this
        // binding's.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending header rebind counts as pending here, because executeBindings runs the
        // header's pass.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.mk.sign.spotify.BR.viewmodel == variableId) {
            setViewmodel((ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ContentViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the header observes LiveData on the same lifecycle as this
        // binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((SettingsItemHeaderDescBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(SettingsItemHeaderDescBinding Header, int fieldId) {
        // BR._all means the whole header binding changed; other ids are left to the header
        // itself.
        if (fieldId == com.mk.sign.spotify.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings inside this pass, after this binding's flags are
        // taken.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
