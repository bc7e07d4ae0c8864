package com.selmeno.base.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Builds the ViewBinding of a BaseActivity/BaseFragment subclass from its VB type argument.
 */
object ViewBindingUtil {

    /**
     * Walks up from clazz to the first generic superclass whose type argument is a ViewBinding
     * class, and calls that binding's static inflate(LayoutInflater).
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> create(clazz: Class<*>, inflater: LayoutInflater): VB {
        var type: Class<*>? = clazz
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                for (argument in superType.actualTypeArguments) {
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        val inflate = argument.getMethod("inflate", LayoutInflater::class.java)
                        return inflate.invoke(null, inflater) as VB
                    }
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("No ViewBinding type argument found for " + clazz.name)
    }
}
