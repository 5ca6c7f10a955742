// Stand-in for the androidx data binding runtime (not served by any registry here): marks a field or
// getter as a bindable property of a binding or observable class.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This stub has no value() element, unlike the library's, which names dependent properties.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Bindable {
}
