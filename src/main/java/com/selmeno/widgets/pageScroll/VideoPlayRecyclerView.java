/*
 * A RecyclerView subclass that adds no behaviour of its own. Its three constructors only pass
 * their arguments to the matching RecyclerView constructors, so it measures, lays out and scrolls
 * exactly as RecyclerView does.
 */
package com.selmeno.widgets.pageScroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the player list layout (activity_player_list).
 */
public class VideoPlayRecyclerView extends RecyclerView {
    public VideoPlayRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VideoPlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
