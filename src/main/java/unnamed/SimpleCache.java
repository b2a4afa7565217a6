/*
 * LRU cache with object keys and values, sized by entry count.
 */
package unnamed;

import android.util.LruCache;

public class SimpleCache extends LruCache<Object, Object> {
    public SimpleCache(int maxSize) {
        super(maxSize);
    }
}
