// Stand-in for the androidx data binding runtime (not served by any registry here): a mapper that asks
// a list of mappers in turn (the app's and the ones it depends on), the first answer winning.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    /** Adds the mapper and, recursively, its dependencies; a mapper class already added is skipped. */
    public void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
