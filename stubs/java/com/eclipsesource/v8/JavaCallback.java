// Stand-in for J2V8's com.eclipsesource.v8.JavaCallback (J2V8 ships only Android native
// libraries): a Java method that a script calls and that returns a value to the script.
package com.eclipsesource.v8;

public interface JavaCallback {
    Object invoke(V8Object receiver, V8Array parameters);
}
