package com.selmeno.base.net

import androidx.lifecycle.LifecycleOwner
import com.selmeno.base.util.expand.hideDialog

/**
 * The screen a CommonModel works for
 */
interface CommonView {

    fun getLifecycleOwner(): LifecycleOwner

    /**
     * A failed request whose call has no error callback ends here; by default only the loading
     * dialog is closed.
     */
    fun onRequestError(errCode: String, errMsg: String) {
        hideDialog()
    }
}
