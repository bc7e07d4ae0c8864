/*
 * Holds string constants used as keys, each equal to its own name, with cache keys nested in
 * Cache.
 */
package com.selmeno.base.common

object CommonKey{

    const val EMAIL = "EMAIL"

    const val NAME = "NAME"

    const val ID = "ID"

    const val TYPE = "TYPE"

    /** 数据传递 */
    const val DATA = "DATA"

    /** 显示的标题*/
    const val TITLE = "TITLE"

    const val COVER = "COVER"


    object Cache{
        /** 隐私政策*/
        const val PRIVACY_POLICY = "PRIVACY_POLICY"

        /** 服务器加载配置标识*/
        const val APP_CONFIG = "APP_CONFIG"
    }
}
