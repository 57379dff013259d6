// Stand-in for the androidx.databinding runtime (not served): maps a layout to its binding class.
package androidx.databinding;

import android.view.View;

/**
 * The app supplies one mapper (named &lt;app package&gt;.DataBinderMapperImpl) that builds the
 * binding of each data-bound layout; DataBindingUtil finds it through the context's package.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding for the given layout with root view, or null when the layout has none.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                  int layoutId);
}
