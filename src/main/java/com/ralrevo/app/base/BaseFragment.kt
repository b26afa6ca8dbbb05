/*
 * Supplies a common Fragment base whose lifecycle callbacks call subclass hooks in a fixed order:
 * init during onCreate, bindView for the layout, then initView, initListener and initData once the
 * view exists, and loadData on every resume. It also sizes a status-bar placeholder on API 35 and
 * above and tints the status bar below that. Its toast helpers post plain or XToastUtils toasts
 * through the lifecycle coroutine scope, so callers need not be on the main thread.
 */
package com.ralrevo.app.base

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.toast.XToast
import org.jetbrains.anko.AnkoLogger
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment(), AnkoLogger {
    /**控制是否需要自适应状态栏*/
    var isSetWindowInsets: Boolean = true

    /**
     * Tied to the fragment's own lifecycle rather than the view's, so launched work is cancelled
     * when the fragment is destroyed.
     */
    val scope = lifecycleScope

    /**
     * Loaded once on first access through requireContext, so the first read must happen while the
     * fragment is attached; pingfangRegular follows the same rule.
     */
    val pingfangMedium: Typeface? by lazy {
        ResourcesCompat.getFont(requireContext(), 2131296256)
    }

    val pingfangRegular: Typeface? by lazy {
        ResourcesCompat.getFont(requireContext(), 2131296257)
    }

    /**沉浸式状态栏背景色 */
    fun changeStatusBarBackground(
        @ColorRes color: Int,
        isBlackFront: Boolean = true
    ) {
        // API < 35 才允许改状态栏颜色
        if (android.os.Build.VERSION.SDK_INT < 35) {
            // Runs only below API 35; on newer levels onViewCreated sizes a placeholder view
            // instead.
            requireActivity().window.statusBarColor =
                ContextCompat.getColor(requireContext(), color)

            if (isBlackFront) {
                // Sets only the light-status-bar flag, which asks for dark icons; when
                // isBlackFront is false the existing flags are left as they are.
                requireActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    fun getFocus(view: View) {
        // Runs on the main thread (immediately when already there) and is dropped if the fragment
        // is destroyed first; any exception from requestFocus is swallowed.
        scope.launch {
            runCatching {
                view.requestFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the subclass init; onDestroy resets it only when the activity is finishing.
        XToast.Config.get().setGravity(17)
        // Subclass setup runs here, before any view exists, so init must not touch views.
        init()
        // loggerTag comes from AnkoLogger; the line is written only when that tag is loggable at
        // INFO.
        val tag = loggerTag
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, "onCreate")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindView(inflater, container)
    }

    abstract fun bindView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onDestroy() {
        // True when the activity is finishing or already gone (null), so the shared toast config
        // survives a configuration-change recreation.
        if (activity?.isFinishing != false) {
            XToast.Config.get().reset()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one after onViewCreated, so loadData should
        // tolerate running many times.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses must change isSetWindowInsets before onViewCreated for it to have any effect.
        if (isSetWindowInsets && android.os.Build.VERSION.SDK_INT >= 35) {
            val statusBars = requireActivity().windowManager
                .currentWindowMetrics.windowInsets
                .getInsets(android.view.WindowInsets.Type.systemBars())

            // If the layout has no view with this id, nothing is sized; otherwise a 96-pixel top
            // inset makes the placeholder 96 pixels tall and visible.
            val statusBarPlaceholder = view.findViewById<View>(2131363264)
            statusBarPlaceholder?.apply {
                layoutParams.height = statusBars.top
                visibility = View.VISIBLE
            }
        }

        // Runs after the placeholder sizing, so these hooks see the final status-bar spacing.
        initView()
        initListener()
        initData()
    }

    open fun init() {}

    open fun loadData() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initData() {}

    fun toasts(message: String) {
        scope.launch {
            // requireActivity is called inside the coroutine, so it throws if the fragment is
            // detached when the toast runs, and nothing here catches it.
            Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * type    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(message: String, type: Int = 4) {
        // A type outside 0 to 4 shows nothing, and exceptions from XToastUtils are swallowed.
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(message)
                    1 -> XToastUtils.warning(message)
                    2 -> XToastUtils.error(message)
                    3 -> XToastUtils.info(message)
                    4 -> XToastUtils.toast(message)
                }
            }
        }
    }

    fun toasts(messageRes: Int) {
        scope.launch {
            Toast.makeText(requireActivity(), messageRes, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * type    0:success    1:warning   2:error    3:info   4:normal
     */
    fun xToasts(messageRes: Int, type: Int = 4) {
        // Uses the same type mapping and swallowing as the String overload, passing a string
        // resource id instead.
        scope.launch {
            runCatching {
                when (type) {
                    0 -> XToastUtils.success(messageRes)
                    1 -> XToastUtils.warning(messageRes)
                    2 -> XToastUtils.error(messageRes)
                    3 -> XToastUtils.info(messageRes)
                    4 -> XToastUtils.toast(messageRes)
                }
            }
        }
    }
}
