// Stand-in for the old support library's android.support.v4.util.SparseArrayCompat, which the served
// material-calendarview 1.4.3 uses; it is androidx.collection.SparseArrayCompat under the old name.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
