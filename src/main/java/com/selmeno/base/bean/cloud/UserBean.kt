package com.selmeno.base.bean.cloud

//用户表
data class UserBean(var createdAt: String?,
                    var email: String?,
                    var emailVerified: Boolean?,
                    var mobilePhoneVerified: Boolean?,
                    var nickname: String?,
                    var objectId: String?,
                    var sessionToken: String?,
                    var updatedAt: String?,
                    var username: String?,
                    var avatarUrl: String?,
                    var inviteCode: String?//邀请码
)
