// Stand-in for the androidx data binding runtime (not served by any registry here): the base class of
// the generated *Binding classes. It maps an inflated view tree to binding slots, keeps the binding on
// its root view, and schedules executeBindings() on the main thread when a binding is invalidated.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = this::runPostedRebind;
    private final Object mRebindLock = new Object();
    private boolean mPendingRebind;
    private boolean mIsExecutingBindings;
    /** Set when this binding belongs to an included layout: its rebinds go through the includer. */
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    /**
     * localFieldCount is ignored and no field observers exist, so nothing here calls
     * onFieldChange; the library sizes its listeners by it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Stores this binding on its root view so that DataBindingUtil.bind can find it again. */
    protected void setRootTag(View view) {
        // This uses the plain tag and replaces the layout tag; the library stores the binding
        // under its R.id.dataBinding key.
        view.setTag(this);
    }

    /** The binding stored on {@code view} by setRootTag, or null. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T getBinding(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof ViewDataBinding ? (T) tag : null;
    }

    /** Marks {@code binding} (an included layout's) as part of this one. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    /** Schedules one executePendingBindings() on the main thread. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        // There is no lifecycle check here; the library skips the rebind while the owner is not
        // yet started.
        synchronized (mRebindLock) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The library posts to the Choreographer's next frame on newer platforms.
        mUiHandler.post(mRebindRunnable);
    }

    private void runPostedRebind() {
        synchronized (mRebindLock) {
            mPendingRebind = false;
        }
        executePendingBindings();
    }

    /** Runs the pending bindings now (for an included layout, those of the layout including it). */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingBindings) {
            // Changed while binding: bind again afterwards rather than recursing.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingBindings = false;
        }
    }

    /** Runs the pending bindings of a contained binding from its includer's executeBindings(). */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }


    /** The owner whose lifecycle the layout's observed data would follow. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    /** Binds a layout's root view, reusing the binding already stored on it. */
    protected static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, root, layoutId);
    }

    /**
     * Walks the view tree under {@code root} and returns the views (and included layouts' bindings)
     * for each binding slot: the root at the index in its {@code layout/<name>_<index>} tag, a view
     * tagged {@code binding_N} at N, a view whose id is a key of {@code viewsWithIds} at the mapped
     * value, and each included layout's binding at the index {@code includes} gives for it. A slot
     * keeps the first view found for it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        // The library also returns here for a root that is already bound.
        if (!isRoot && getBinding(view) != null) {
            // The root of a layout that has its own binding: its views are not ours.
            return;
        }
        int index = tagIndex(view.getTag(), isRoot);
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = includes != null && index >= 0 && index < includes.layouts.length
                ? includes.layouts[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includedLayouts == null ? -1 : includedLayoutOf(child, includedLayouts);
            if (include >= 0) {
                int slot = includes.indexes[index][include];
                if (bindings[slot] == null) {
                    bindings[slot] = DataBindingUtil.bind(bindingComponent, child,
                            includes.layoutIds[index][include]);
                }
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The slot a view's tag names, or -1. */
    private static int tagIndex(Object tag, boolean isRoot) {
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        String number;
        if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
            number = text.substring(text.lastIndexOf('_') + 1);
        } else if (text.startsWith(BINDING_TAG_PREFIX)) {
            number = text.substring(BINDING_TAG_PREFIX.length());
        } else {
            return -1;
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Which of {@code layouts} the child is the root of (tag {@code layout/<name>_0}), or -1. */
    private static int includedLayoutOf(View child, String[] layouts) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        for (int i = 0; i < layouts.length; i++) {
            if (tag.equals(LAYOUT_TAG_PREFIX + layouts[i] + "_0")) {
                return i;
            }
        }
        return -1;
    }

    /** The layouts included in each slot's view group, and the slots and layout ids of their bindings. */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * The view group in slot {@code index} includes {@code layouts[k]} (layout id
         * {@code layoutIds[k]}), whose binding goes in slot {@code indexes[k]}.
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
