/*
 * Inflates the splash layout's binding in a Robolectric activity, checks that R holds fixed
 * numbers for its ids, and looks the image view up by that number.
 */
package com.ralrevo.app

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.ralrevo.app.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {
    @Test
    fun splashLayoutInflatesWithPinnedIds() {
        // setup() takes the activity through its lifecycle so it can serve as the inflater's
        // context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(activity))
        // The hand-held R gives splashImageView and activity_splash these ids.
        assertEquals(2131363216, R.id.splashImageView)
        assertEquals(2131558484, R.layout.activity_splash)
        assertNotNull(binding.root.findViewById(2131363216))
    }
}
