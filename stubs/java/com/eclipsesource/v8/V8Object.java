// Stand-in for J2V8's com.eclipsesource.v8.V8Object (J2V8 ships only Android native libraries):
// a handle that belongs to one runtime and is closed once, here run on Mozilla Rhino.
package com.eclipsesource.v8;

public class V8Object {
    protected final V8 v8;
    private boolean released;

    V8Object(V8 v8, boolean tracked) {
        this.v8 = v8 == null ? (V8) this : v8;
        if (tracked) this.v8.handleCreated(this);
    }

    public void close() {
        released = true;
    }

    void checkReleased() {
        if (released) throw new IllegalStateException("Object released");
    }
}
