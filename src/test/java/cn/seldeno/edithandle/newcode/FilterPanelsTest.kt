/*
 * Drives each filter panel through a real editor, which starts lazily on first use. Results are
 * judged by the commands and intensity indices the editor logs, and by the seek bar's alpha, where
 * 1 means shown and 0 means hidden. Selecting a cell appends its stage to the command. Tapping the
 * selected cell again toggles the seek bar instead of rebuilding. The last test checks
 * MainBottomBar alone in a plain Activity.
 */
package cn.seldeno.edithandle.newcode

import android.app.Activity
import android.graphics.PorterDuff.Mode.MULTIPLY
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.seldeno.edithandle.newcode.Editor.commands
import cn.seldeno.edithandle.newcode.Editor.drag
import cn.seldeno.edithandle.newcode.Editor.intensities
import cn.seldeno.edithandle.newcode.Editor.tap
import cn.seldeno.edithandle.newcode.Editor.tapItem
import cn.seldeno.edithandle.newcode.adjust.AdjustFilterConfig
import cn.seldeno.edithandle.newcode.common.FilterInfoData
import cn.seldeno.edithandle.newcode.model.FilterType
import cn.seldeno.edithandle.newcode.view.MainBottomBar
import cn.seldeno.edithandle.newcode.view.MainBottomBar_ViewBinding
import com.pinkanaloglook.lomofilter.R
import util.PrefUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The filter panels and bottom bars, each through the running editor. */
@RunWith(RobolectricTestRunner::class)
class FilterPanelsTest {
    /**
     * Lazy, so a test can write preferences before the editor starts, as the random-look test
     * does.
     */
    private val e by lazy { Editor.start() }
    private fun v(id: Int): View = e.findViewById(id)
    private fun tapItem(list: Int, i: Int) = tapItem(e.findViewById<ViewGroup>(list), i)

    @Test
    fun filterPanelAppliesLutAndBuiltInLookAndDrivesIntensity() {
        val list = e.findViewById<ViewGroup>(R.id.hujifilterlistview)
        val seekbar = v(R.id.seekbar)
        tapItem(list, 0)
        assertTrue(commands().last().contains("@adjust newlut lut/kodak.png 0.8"))
        tapItem(list, 6)
        // The built-in look adds ifimage and a level stage and keeps the earlier LUT stage.
        assertTrue(commands().last().endsWith(" @ifimage inkwell 0.8 @adjust level 0 1.0 1  @adjust newlut lut/kodak.png 0.8"))
        val sent = commands().size
        // Tapping the selected look again shows the seek bar and sends no new command.
        tapItem(list, 6)
        assertEquals(1f, seekbar.alpha)
        assertEquals(sent, commands().size)
        drag(seekbar, 1f)
        // Index 12: by the rule AdjustFilterConfigTest checks, twelve '@' stages come before
        // "@ifimage" in the last command.
        assertEquals("1.0 12", intensities().last())
        tapItem(list, 6)
        // A third tap hides the seek bar again.
        assertEquals(0f, seekbar.alpha)
    }

    @Test
    fun adjustPanelSendsFixedIndexAndLevelRebuildsCommand() {
        tap(v(R.id.adjustbutton))
        tapItem(R.id.adjustlistview, 6) // Shadow, -200..100
        assertEquals(1f, v(R.id.seekbar).alpha)
        drag(v(R.id.seekbar), 0f)
        // Shadow always goes to index 6, and dragging to the left end gives its minimum, −200.
        assertEquals("-200.0 6", intensities().last())
        val sent = intensities().size
        tapItem(R.id.adjustlistview, 10) // Level Dark
        drag(v(R.id.seekbar), 1f)
        // Level sends no intensity at all. Instead it rebuilds the command, which must keep the
        // shadow value and put the Dark level at 1.0.
        assertEquals(sent, intensities().size)
        assertTrue(commands().last().contains("shadowhighlight -200.0 0 .* @adjust level 1.0 1 1 ".toRegex()))
    }

    @Test
    fun leakGrainAndSwatchAddTheirStagesAndLockedLeakOpensPurchase() {
        tap(v(R.id.lightshadowbutton))
        tapItem(R.id.hujiaddblendfilterlistview, 0)
        assertTrue(commands().last().endsWith(" @blend add lightleak/leak_1.jpg 80.0"))
        val sent = commands().size
        // Cell 20 is locked. It opens the store for effects and leaves the command unchanged.
        tapItem(R.id.hujiaddblendfilterlistview, 20)
        val next = shadowOf(e).nextStartedActivity
        assertEquals(AppPurchaseActivity::class.java.name, next.component!!.className)
        assertEquals("PUTCHASE_EFFECT", next.getStringExtra("PURCHASE_TYPE"))
        assertEquals(sent, commands().size)
        tap(v(R.id.grainfilterbutton))
        tapItem(R.id.hujigrainfilterlistview, 1)
        // The grain stage is expected just before the leak's add blend.
        assertTrue(commands().last().contains(" @blend colordodge grain/film.jpg 100.0 @blend add"))
        tap(v(R.id.vignettefilterbutton))
        tapItem(R.id.colorfilterlistview, 2) // 0xFFFFA040, vignette 0.6
        // The colour's channels 0xFF, 0xA0 and 0x40 become 255.0 160.0 64.0. Next comes the alpha
        // 255, then the strength 0.6 written as 60.0.
        assertTrue(commands().last().contains(" @vigblend mix 255.0 160.0 64.0 255 60.0"))
    }

    @Test
    fun bottomBarTintsItsButtonAndBringsItsPanelAndNoneResetsAll() {
        // mapOf keeps insertion order, so each key's position matches its panel in the list below.
        // The colour and vignette buttons share colorfilterlistview.
        val bar = mapOf(R.id.adjustbutton to R.color.theme_color_orange, R.id.lightshadowbutton to R.color.theme_color_blue,
                R.id.colorfilterbutton to R.color.theme_color_pink, R.id.vignettefilterbutton to R.color.theme_color_purple,
                R.id.grainfilterbutton to R.color.radical_red, R.id.filterbutton to R.color.theme_color_red)
        val panels = listOf(R.id.adjustcontainer, R.id.hujiaddblendfilterlistview, R.id.colorfilterlistview,
                R.id.colorfilterlistview, R.id.hujigrainfilterlistview, R.id.hujifilterlistview)
        // The active button is tinted with its own colour by MULTIPLY, and every other button gets
        // the gray.
        fun tinted(on: Int) = bar.forEach { (b, c) ->
            assertEquals(PorterDuffColorFilter(e.getColor(if (b == on) c else R.color.bgcolor_gray), MULTIPLY), (v(b) as ImageView).colorFilter)
        }
        bar.keys.forEachIndexed { i, b ->
            tap(v(b))
            tinted(b)
            assertEquals(1f, v(panels[i]).alpha)
        }
        tapItem(R.id.hujifilterlistview, 0)
        tap(v(R.id.nonefilterbutton))
        // Passing 0 matches no button, so every button must be gray after None.
        tinted(0)
        // None must send exactly the command of a fresh AdjustFilterConfig, dropping the LUT
        // chosen just before.
        assertEquals(AdjustFilterConfig().buildCommand(), commands().last())
    }

    @Test
    fun randomLookSetsContrastAndMarkedBuiltInLookInOneCommand() {
        // The random look may be a locked one: bought, its marked cell toggles the seek bar like any other.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "purchase_filter", true)
        val button = v(R.id.randomfilterbutton)
        // The tap must add exactly one command.
        val sent = commands().size + 1
        tap(button)
        val cmd = commands().last()
        assertEquals(sent, commands().size)
        assertTrue(cmd.contains(" @adjust contrast 1.5 "))
        // The marked look is the first with a non-empty config that appears in the command
        // followed by a space. An empty config would match any space.
        tapItem(R.id.hujifilterlistview, FilterInfoData.ifImageFilters().indexOfFirst { it.filterConfig != "" && cmd.contains(it.filterConfig + " ") })
        assertEquals(1f, v(R.id.seekbar).alpha)
        // Tapping the already marked cell only toggles the seek bar.
        assertEquals(sent, commands().size)
    }

    @Test
    fun mainBottomBarReportsItsTypesAndUnbindsOnce() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = MainBottomBar(a)
        a.setContentView(bar)
        val got = ArrayList<FilterType>()
        bar.setBottomBarCallBack { got += it }
        listOf(R.id.nonefilterbutton, R.id.filterbutton, R.id.adjustbutton, R.id.lightshadowbutton,
                R.id.colorfilterbutton, R.id.vignettefilterbutton, R.id.grainfilterbutton).forEach { tap(bar.findViewById(it)) }
        // Seven taps in this order must report the first seven FilterType constants, in
        // declaration order.
        assertEquals(FilterType.values().take(7), got) // NONEFILTER … GrainFilter
        val binding = MainBottomBar_ViewBinding(bar, bar)
        binding.unbind()
        // A second binding of the same bar unbinds once. ButterKnife throws IllegalStateException
        // when a binding is unbound twice.
        assertThrows(IllegalStateException::class.java) { binding.unbind() }
    }
}
