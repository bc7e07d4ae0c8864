package com.selmeno.base.bean.cloud

//创建返回参数
class CreateBean(var createdAt: String?, var objectId: String?)
