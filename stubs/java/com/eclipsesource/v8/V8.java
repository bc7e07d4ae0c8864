// Stand-in for J2V8's com.eclipsesource.v8.V8 (J2V8 ships only Android native libraries, and no
// build loads on Linux aarch64): a script runtime with one global scope, run on Mozilla Rhino in
// interpreted mode (optimization level -1) with the ES6 language version. Rhino keeps its Context
// per thread, so every call enters a Context on the calling thread and exits it when done.
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.List;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8 extends V8Object {
    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            // Interpreted mode is optimization level -1: no bytecode is generated.
            cx.setInterpretedMode(true);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return cx;
        }
    };

    private final ScriptableObject scope;
    private final List<List<V8Object>> handleSinks = new ArrayList<>();

    private V8() {
        super(null, false);
        Context cx = FACTORY.enterContext();
        try {
            // Like V8, a script gets the standard objects but no way into Java classes.
            scope = cx.initSafeStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    public V8Object registerJavaMethod(JavaCallback callback, String jsFunctionName) {
        register(jsFunctionName, parameters -> toScript(callback.invoke(this, parameters)));
        return this;
    }

    public V8Object registerJavaMethod(JavaVoidCallback callback, String jsFunctionName) {
        register(jsFunctionName, parameters -> {
            callback.invoke(this, parameters);
            return Undefined.instance;
        });
        return this;
    }

    public void executeScript(String script) {
        checkReleased();
        Context cx = FACTORY.enterContext();
        try {
            cx.evaluateString(scope, script, "script", 1, null);
        } finally {
            Context.exit();
        }
    }

    /** The function must return a boolean, otherwise this throws. */
    public boolean executeBooleanFunction(String name, V8Array parameters) {
        Object result = executeFunction(name, parameters);
        if (result instanceof Boolean) return (Boolean) result;
        throw new IllegalStateException("V8 result of " + name + " is not a boolean");
    }

    /** Null when the function returns null or undefined; any other non-string result throws. */
    public String executeStringFunction(String name, V8Array parameters) {
        Object result = executeFunction(name, parameters);
        if (result == null || result instanceof Undefined) return null;
        if (result instanceof CharSequence) return result.toString();
        throw new IllegalStateException("V8 result of " + name + " is not a string");
    }

    /** A global variable that must hold a whole number within the int range. */
    public int getInteger(String key) {
        checkReleased();
        Context cx = FACTORY.enterContext();
        try {
            return toInteger(ScriptableObject.getProperty(scope, key), key);
        } finally {
            Context.exit();
        }
    }

    /**
     * Frees the runtime: later calls on it throw. Rhino's scope is left to the garbage collector,
     * so there are no leaked handles to report.
     */
    public void release(boolean reportMemoryLeaks) {
        handleSinks.clear();
        close();
    }

    /** MemoryManager gets each handle made on this runtime from now on, until it stops tracking. */
    public void trackHandles(List<V8Object> sink) {
        handleSinks.add(sink);
    }

    public void untrackHandles(List<V8Object> sink) {
        handleSinks.remove(sink);
    }

    void handleCreated(V8Object handle) {
        for (List<V8Object> sink : handleSinks) sink.add(handle);
    }

    static int toInteger(Object value, String what) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == (int) d) return (int) d;
        }
        throw new IllegalArgumentException("V8 type mismatch: " + what + " is not an integer");
    }

    private Object executeFunction(String name, V8Array parameters) {
        checkReleased();
        Context cx = FACTORY.enterContext();
        try {
            Object function = ScriptableObject.getProperty(scope, name);
            if (!(function instanceof Function)) {
                throw new IllegalStateException(name + " is not a function");
            }
            return ((Function) function).call(cx, scope, scope, parameters.toArgs());
        } finally {
            Context.exit();
        }
    }

    private Object toScript(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        throw new IllegalArgumentException("V8 cannot return " + value.getClass().getName() + " to a script");
    }

    private interface Body {
        Object run(V8Array parameters);
    }

    private void register(String name, Body body) {
        checkReleased();
        BaseFunction function = new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
            @Override
            public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                V8Array parameters = new V8Array(V8.this, args);
                try {
                    return body.run(parameters);
                } catch (RuntimeException e) {
                    // As in V8, an exception in the Java method is thrown into the script.
                    throw Context.throwAsScriptRuntimeEx(e);
                } finally {
                    parameters.close();
                }
            }
        };
        ScriptableObject.putProperty(scope, name, function);
    }
}
