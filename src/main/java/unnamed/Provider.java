/*
 * Holds one object and returns that same object on every get; callers cast it.
 */
package unnamed;

public class Provider {
    public Object value;

    public Provider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
