// Stand-in for the androidx data binding runtime (not served by any registry here): inflates a binding
// layout (or sets it as an activity's content) and builds its binding through the app's mapper,
// androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** The app's mapper, created on first use. */
    private static final class MapperHolder {
        static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    }

    /** The component used when a caller passes none: there is none. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates {@code layoutId} (into {@code parent} when {@code attachToParent}) and binds the root
     * view the layout produced.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        if (parent != null && attachToParent) {
            int index = parent.getChildCount();
            inflater.inflate(layoutId, parent, true);
            return bind(component, parent.getChildAt(index), layoutId);
        }
        return bind(component, inflater.inflate(layoutId, parent, false), layoutId);
    }

    /**
     * Sets the layout as the activity's content and binds what was placed in
     * {@code android.R.id.content} (AppCompat gives that id to its own content frame).
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(0), layoutId);
    }

    /** Returns the binding already attached to {@code root}, or asks the mapper for a new one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root,
            int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        // Reusing a bound root is this stub's own step; the library's bind with a layout id always
        // asks the mapper.
        return (T) MapperHolder.MAPPER.getDataBinder(component, root, layoutId);
    }
}
