/*
 * Groups plain event classes whose payloads are public var properties, readable and writable by
 * any receiver.
 */
package com.selmeno.base.common

/**
 *    desc   : 功能模块的消息通信
 */
object CommonEventKey {

    /**当用户登录状态发生变化时*/
    class UserStateChangeOrInfoChange(var pageTag: String)

    /** 成功找回密码*/
    class ResetPasswordSuccess(var username:String, var password:String)

    class PayComplete(var state:Int)

    class HomeTagStatue(var state:Boolean)

}
