// Stand-in for the androidx data binding runtime (not served by any registry here): the lookup from a
// layout id (and its inflated views) to the generated binding class, plus tag and BR id lookups.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Builds the binding for a layout whose root is {@code view}, or null if the layout is not known. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Same for a layout whose root is a merge, inflated as several sibling views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The layout id for a root tag such as {@code layout/main_frag_0}, or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
