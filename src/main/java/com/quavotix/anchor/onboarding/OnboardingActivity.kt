/*
 * Runs a four-page onboarding ViewPager: landing, location permission, privacy and legal. Swipes
 * and the next button both move through the pages, and each page change keeps currentPage, the dot
 * indicators and the pager background in step. On the location page, the pager is locked and next
 * is disabled until fine location is granted. A permissions result with request code 3241 unlocks
 * them again, and advances the page on a grant. Next on the last page clears the first-start flag,
 * logs an analytics event and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
package com.quavotix.anchor.onboarding

import android.Manifest
import android.animation.ArgbEvaluator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityOnboardingBinding
import app.onboarding.LegalFragment
import app.onboarding.LocationPermissionFragment
import app.onboarding.OnboardingLandingFragment
import app.onboarding.PrivacyFragment
import pub.devrel.easypermissions.EasyPermissions
import com.google.firebase.analytics.FirebaseAnalytics
import com.quavotix.anchor.R
import com.quavotix.anchor.UserPrefs

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Mirrors the pager index. onPageSelected and advancePage both update it.
     */
    private var currentPage = 0
    /**
     * Must equal getCount() - 1 (4 pages, so 3); next finishes the flow only at this index.
     */
    private val lastPage = 3
    /**
     * Ordered by page index, so indicators[i] is the dot for page i.
     */
    private lateinit var indicators: Array<ImageView>
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Moves the pager to the next page.
     */
    private fun advancePage() {
        // Once currentPage reaches lastPage, the next button finishes instead of calling this, so
        // the index stays within 0..3.
        currentPage++
        binding.viewPager.setCurrentItem(currentPage, true)
    }

    /**
     * Back leaves onboarding from any page rather than going back one page.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        val pagerAdapter = OnboardingPagerAdapter(supportFragmentManager)
        indicators = arrayOf(
            binding.indicator0,
            binding.indicator1,
            binding.indicator2,
            binding.indicator3
        )

        binding.viewPager.apply {
            adapter = pagerAdapter
            currentItem = currentPage
        }

        // The page listener is added later, so the first page's dot is set directly here.
        updateIndicators(currentPage)

        val transparentColor = ContextCompat.getColor(this, R.color.transparent)
        val overlayColor = ContextCompat.getColor(this, R.color.onboardingBackgroundOverlay)

        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Only the scroll between page 0 and page 1 blends the colour. positionOffset
                    // goes from 0 to 1, so an offset of 0.5 gives a colour halfway between
                    // transparent and the overlay. Later pages keep the overlay.
                    if (position == 0) {
                        val animatedColor = ArgbEvaluator().evaluate(
                            positionOffset,
                            transparentColor,
                            overlayColor
                        ) as Int
                        binding.viewPager.setBackgroundColor(animatedColor)
                    }
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                    updateIndicators(currentPage)
                    // Snaps to the final colour once a page settles, in case the scroll stopped
                    // partway through the blend.
                    val backgroundColor =
                        if (position == 0) transparentColor else overlayColor
                    binding.viewPager.setBackgroundColor(backgroundColor)
                    binding.nextButton.visibility = View.VISIBLE

                    // The permission is checked again each time page 1 is selected. Once it is
                    // granted, returning to that page leaves the pager unlocked.
                    if (currentPage == 1 && !EasyPermissions.hasPermissions(
                            this@OnboardingActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        binding.nextButton.isEnabled = false
                        binding.viewPager.setLocked(true)
                    } else {
                        binding.nextButton.isEnabled = true
                        binding.viewPager.setLocked(false)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) { /* No-op */
                }
            }
        )

        binding.nextButton.setOnClickListener {
            if (currentPage == lastPage) {
                UserPrefs.INSTANCE.firstStart = false
                firebaseAnalytics.logEvent("app_onboarding_finished", null)
                setResult(RESULT_OK)
                finish()
            } else {
                advancePage()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The pager and button are unlocked whether or not the permission was granted. The page
        // advances only if the first result is a grant, so a denial or an empty result leaves the
        // user on page 1 with swiping allowed.
        if (requestCode == 3241) {
            binding.nextButton.isEnabled = true
            binding.viewPager.setLocked(false)
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                advancePage()
            }
        }
    }

    /**
     * For a position in 0..3, exactly one dot is shown as selected; any other value leaves every
     * dot unselected.
     */
    fun updateIndicators(position: Int) {
        for (i in indicators.indices) {
            indicators[i].setBackgroundResource(
                if (i == position)
                    R.drawable.indicator_selected
                else
                    R.drawable.indicator_unselected
            )
        }
    }


    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
     * RESUMED; the others stay at STARTED.
     */
    inner class OnboardingPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> OnboardingLandingFragment()
                1 -> LocationPermissionFragment()
                2 -> PrivacyFragment()
                3 -> LegalFragment()
                else -> throw IllegalArgumentException("Invalid page position")
            }
        }

        /**
         * Must match the four when branches and lastPage; a larger count would reach the throwing
         * else branch.
         */
        override fun getCount(): Int = 4
    }

    companion object
}
