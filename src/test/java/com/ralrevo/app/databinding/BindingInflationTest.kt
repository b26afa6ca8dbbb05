/*
 * Inflates every view binding class in the build against the app theme, and reports any class that
 * throws or leaves a public field null. bindingClasses finds the directory that holds
 * ActivitySplashBinding.class and loads every Binding class beside it. The test calls each class's
 * static inflate(LayoutInflater) by reflection and collects failures as strings, so a single
 * assertEquals against an empty list names every broken layout at once.
 */
package com.ralrevo.app.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.ralrevo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {

    /** Every binding class compiled into this build, found beside this test's package on the class path. */
    private fun bindingClasses(): List<Class<*>> {
        // Works only when classes come from a directory: File(URI) needs a file URI, and its
        // parent is the package folder.
        val dir = File(javaClass.classLoader!!.getResource("com/ralrevo/app/databinding/ActivitySplashBinding.class")!!.toURI()).parentFile
        return dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()
            .map { Class.forName("com.ralrevo.app.databinding." + it.removeSuffix(".class")) }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The app theme is set before anything is inflated, so theme attributes in the layouts can
        // resolve; the activity is built but never created.
        activity.setTheme(R.style.Theme_Selmezo)
        val inflater = LayoutInflater.from(activity)
        val classes = bindingClasses()
        // More than one class guards against the lookup finding only the anchor class.
        assertTrue(classes.size > 1)
        val failures = classes.mapNotNull { cls ->
            try {
                // inflate is static, hence the null receiver; any exception thrown inside it
                // arrives wrapped in InvocationTargetException.
                val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                // bind() has cast and checked every view; the fields hold what it found.
                val empty = cls.fields.filter { it.get(binding) == null }.map { it.name }
                // A binding with every field set yields null and drops out of mapNotNull.
                if (empty.isEmpty()) null else "${cls.simpleName}: null $empty"
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
