/*
 * Event classes for user info, search actions and subscription type changes.
 */
package com.selmeno.core

object Events {

    class UserInfoChange()   //更新用户信息

    //搜索框事件
    class SearchActionEvent(var key:String)
    class SearchActionInputEvent(var key:String)

    class SubscribeTypeChange(var typeId:String,var state:Int?)
}
