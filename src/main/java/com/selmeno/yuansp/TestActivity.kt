package com.selmeno.yuansp

import androidx.appcompat.app.AppCompatActivity

/**
 * 测试Activity
 */
class TestActivity : AppCompatActivity()
