/*
 * Declares MainApp as an empty subclass of CoreApp, inheriting all its behavior.
 */
package com.selmeno.yuansp

import com.selmeno.core.CoreApp

class MainApp : CoreApp()
