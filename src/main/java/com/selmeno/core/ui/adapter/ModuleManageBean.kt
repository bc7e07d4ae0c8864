/*
 * Holds one entry for ModuleManageAdapter: either a section title or a module tagged with a type
 * code, plus download-state flags that the add rows read.
 */
package com.selmeno.core.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selmeno.base.bean.ModuleData

class ModuleManageBean : MultiItemEntity {

    var title: String = ""
    var module: ModuleData? = null

    constructor(
        mModule: ModuleData,
        mType: Int
    ) {
        title = ""
        module = mModule
        type = mType
    }

    constructor(mTitle: String) {
        title = mTitle
        type = ModuleManageAdapter.TYPE_TITLE
    }

    var type: Int = 0

    /**
     * Returns the mutable type field, which the adapter uses to choose both the layout and the
     * binding branch.
     */
    override val itemType: Int get() = type

    /* 模块下载状态 */
    var isLoad: Boolean = false
    var isLoadSuccess: Boolean = false
    var isUpdateSuccess: Boolean = false

}
