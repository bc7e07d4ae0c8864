/*
 * Abstract list adapter whose subclasses must also handle page-selection callbacks.
 */
package com.selmeno.widgets.pageScroll;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
        implements OnPageChangeListener {
}
