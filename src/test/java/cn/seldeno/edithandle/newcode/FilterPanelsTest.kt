package cn.seldeno.edithandle.newcode

import android.view.View
import android.view.ViewGroup
import cn.seldeno.edithandle.newcode.Editor.commands
import cn.seldeno.edithandle.newcode.Editor.drag
import cn.seldeno.edithandle.newcode.Editor.intensities
import cn.seldeno.edithandle.newcode.Editor.tapItem
import com.pinkanaloglook.lomofilter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The filter panels, each through the running editor. */
@RunWith(RobolectricTestRunner::class)
class FilterPanelsTest {

    @Test
    fun filterPanelAppliesLutAndBuiltInLookAndDrivesIntensity() {
        val editor = Editor.start()
        val list = editor.findViewById<ViewGroup>(R.id.hujifilterlistview)
        val seekbar = editor.findViewById<View>(R.id.seekbar)
        tapItem(list, 0)
        assertTrue(commands().last().contains("@adjust newlut lut/kodak.png 0.8"))
        tapItem(list, 6)
        assertTrue(commands().last().endsWith(" @ifimage inkwell 0.8 @adjust level 0 1.0 1  @adjust newlut lut/kodak.png 0.8"))
        val sent = commands().size
        tapItem(list, 6)
        assertEquals(1f, seekbar.alpha)
        assertEquals(sent, commands().size)
        drag(seekbar, 1f)
        assertEquals("1.0 12", intensities().last())
        tapItem(list, 6)
        assertEquals(0f, seekbar.alpha)
    }
}
