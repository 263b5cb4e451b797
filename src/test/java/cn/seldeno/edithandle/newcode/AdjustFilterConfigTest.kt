/*
 * Checks how AdjustFilterConfig numbers its stages, without a GL context. An ImageGLSurfaceView
 * subclass records every index passed to setFilterIntensityForIndex. The index helper sends one
 * value for a kind and returns the single index that was recorded. Each test calls buildCommand
 * first, because the expected index is the stage's position in the last command built.
 */
package cn.seldeno.edithandle.newcode

import android.graphics.Color
import cn.seldeno.edithandle.newcode.adjust.AdjustFilterConfig
import newgpuimage.edithandle.filters.FilterColor
import newgpuimage.edithandle.filters.FilterKind
import newgpuimage.edithandle.filters.FilterKind.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.wysaid.view.ImageGLSurfaceView

/** AdjustFilterConfig's rules: an optional stage's intensity index is its place in the last built command. */
@RunWith(RobolectricTestRunner::class)
class AdjustFilterConfigTest {
    private val sent = ArrayList<Int>()
    private val view = object : ImageGLSurfaceView(RuntimeEnvironment.getApplication(), null) {
        // Skips super and drops the value and process flag: only the index is kept.
        override fun setFilterIntensityForIndex(value: Float, index: Int, process: Boolean) { sent += index }
    }

    /**
     * singleOrNull gives null both when nothing was sent and when more than one index was sent, so
     * either case fails an expected index.
     */
    private fun AdjustFilterConfig.index(kind: FilterKind): Int? = sent.run { clear(); setFilterValue(0.5f, kind, view); singleOrNull() }

    @Test
    fun optionalStageIndexIsItsPlaceInTheCommand() {
        // Tries all four mixes of the ifimage and level stages, since each one that is present
        // shifts the positions of the stages after it.
        for (image in listOf(false, true)) for (level in listOf(false, true)) {
            val c = AdjustFilterConfig()
            if (image) c.setIfImagePath(" @ifimage inkwell")
            if (!level) c.getFilter(LEVEL_Light)!!.value = 0f
            c.run { setVignetteColor(FilterColor(Color.RED)); setLutPath("l"); setGrainPath("g"); setAddPath("a") }
            val cmd = c.buildCommand()
            assertEquals(level, "@adjust level" in cmd)
            // The expected index is the number of '@' before the stage's tag, that is, how many
            // stages come before it. With three '@' before "@vigblend", vignette must send 3. A
            // stage that is missing must send nothing.
            mapOf(IFIMAGE to "@ifimage", VIGNETTE to "@vigblend", FILTER_LOOKUP to "@adjust newlut",
                    Grain to "@blend colordodge", AddBlend to "@blend add").forEach { (kind, stage) ->
                assertEquals(cmd, if (stage in cmd) cmd.substringBefore(stage).count { it == '@' } else null, c.index(kind))
            }
        }
    }

    @Test
    fun oneLevelEntryAndDarkAboveZeroWins() {
        val c = AdjustFilterConfig()
        c.getFilter(LEVEL_Dark)!!.value = 0.5f
        c.getFilter(LEVEL_Light)!!.value = 0.25f
        // Both level entries are set, yet only one level stage is expected, and it carries Dark's
        // 0.5. The regex takes the text up to the next '@'.
        assertEquals(listOf("@adjust level 0.5 1 1 "), Regex("@adjust level [^@]*").findAll(c.buildCommand()).map { it.value }.toList())
    }

    @Test
    fun disabledStageSendsNoIntensity() {
        val c = AdjustFilterConfig()
        c.getFilter(LEVEL_Light)!!.value = 0f
        // Builds first, because the indices depend on the last command built.
        c.buildCommand()
        listOf(IFIMAGE, VIGNETTE, ColorBlend, FILTER_LOOKUP, Grain, AddBlend).forEach { assertNull(it.name, c.index(it)) }
    }
}
