// Stand-in for the androidx data binding runtime (not served by any registry here): the lookup from a
// layout id (and its inflated root view) to the generated binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /** Builds the binding for a layout whose root is {@code view}, or null if the layout is not known. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** Mappers of the libraries this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
