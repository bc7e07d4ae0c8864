// Stand-in for J2V8's com.eclipsesource.v8.utils.MemoryManager (J2V8 ships only Android native
// libraries): closes every handle made on the runtime between its creation and release().
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import java.util.ArrayList;
import java.util.List;

public class MemoryManager {
    private final V8 v8;
    private final List<V8Object> handles = new ArrayList<>();

    public MemoryManager(V8 v8) {
        this.v8 = v8;
        v8.trackHandles(handles);
    }

    public void release() {
        v8.untrackHandles(handles);
        for (V8Object handle : handles) handle.close();
        handles.clear();
    }
}
