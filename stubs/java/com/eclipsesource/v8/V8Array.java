// Stand-in for J2V8's com.eclipsesource.v8.V8Array (J2V8 ships only Android native libraries):
// the argument list of a script function, or the parameters a script passes to a Java method.
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.mozilla.javascript.Undefined;

public class V8Array extends V8Object {
    private final List<Object> items = new ArrayList<>();

    public V8Array(V8 v8) {
        super(v8, true);
    }

    /** The parameters of one script call to a Java method; closed by the runtime after the call. */
    V8Array(V8 v8, Object[] args) {
        super(v8, false);
        items.addAll(Arrays.asList(args));
    }

    public V8Array push(int value) {
        checkReleased();
        items.add(value);
        return this;
    }

    /** A null value is pushed as the script's null. */
    public V8Array push(String value) {
        checkReleased();
        items.add(value);
        return this;
    }

    /** Null when the entry is null, undefined or past the end; a value that isn't a string throws. */
    public String getString(int index) {
        Object value = get(index);
        if (value == null || value instanceof Undefined) return null;
        if (value instanceof CharSequence) return value.toString();
        throw new IllegalArgumentException("V8 type mismatch: entry " + index + " is not a string");
    }

    /** The entry must be a whole number within the int range, otherwise this throws. */
    public int getInteger(int index) {
        return V8.toInteger(get(index), "entry " + index);
    }

    Object[] toArgs() {
        checkReleased();
        return items.toArray();
    }

    private Object get(int index) {
        checkReleased();
        return index < items.size() ? items.get(index) : null;
    }
}
