/*
 * Wraps the fragment's loadLayoutData as a plain function value.
 */
package com.ralrevo.app.ui.fragment

/**
 * 监听器中使用的loadLayoutData函数引用
 */
class LoadLayoutCallback(private val receiver: StationLayoutFragment) : () -> Unit {
    override fun invoke() = receiver.loadLayoutData()
}
