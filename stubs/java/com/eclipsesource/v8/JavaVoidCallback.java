// Stand-in for J2V8's com.eclipsesource.v8.JavaVoidCallback (J2V8 ships only Android native
// libraries): a Java method that a script calls and that returns nothing.
package com.eclipsesource.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
