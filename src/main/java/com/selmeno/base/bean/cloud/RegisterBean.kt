package com.selmeno.base.bean.cloud

//注册返回参数
data class RegisterBean(var createdAt: String?,
                        var objectId: String?,
                        var sessionToken: String?)
