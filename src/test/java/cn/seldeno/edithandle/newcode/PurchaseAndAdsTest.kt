/*
 * Checks how purchases change the running editor. A purchase is imitated by writing
 * "purchase_<product>" flags through PrefUtils and then either posting true on the default
 * EventBus or delivering the store's result code 3025. Cells are read as the children of each
 * list's first child, and a cell counts as locked when its inner group holds a TextView reading
 * "PRO". Locked cells must open AppPurchaseActivity without sending a command.
 */
package cn.seldeno.edithandle.newcode

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.AdConfig
import cn.seldeno.edithandle.newcode.Editor.commands
import cn.seldeno.edithandle.newcode.Editor.idle
import cn.seldeno.edithandle.newcode.Editor.tap
import cn.seldeno.edithandle.newcode.Editor.tapItem
import com.pinkanaloglook.lomofilter.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.PrefUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Purchases unlocking the lists, locked items sending to the store, and the ad stand-ins, through the running editor. */
@RunWith(RobolectricTestRunner::class)
class PurchaseAndAdsTest {

    /**
     * Assumes the list's first child is the group that holds the cells.
     */
    private fun cells(list: ViewGroup) = (list.getChildAt(0) as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /** Whether cell [i] carries the "PRO" mark. */
    private fun pro(list: ViewGroup, i: Int) = ((cells(list)[i] as ViewGroup).getChildAt(0) as ViewGroup)
            .let { b -> (0 until b.childCount).any { (b.getChildAt(it) as? TextView)?.text == "PRO" } }

    /**
     * For example, buy(e, "effect") sets purchase_effect to true.
     */
    private fun buy(a: Activity, vararg products: String) = products.forEach { PrefUtils.putBoolean(a, "purchase_$it", true) }

    @Test
    fun purchaseEventUnlocksListsAndHidesBanner() {
        val e = Editor.start()
        val leaks = e.findViewById<ViewGroup>(R.id.hujiaddblendfilterlistview)
        val looks = e.findViewById<ViewGroup>(R.id.hujifilterlistview)
        val banner = e.findViewById<View>(R.id.adcontainer)
        // At start, leak 16 and look 3 are expected to be locked.
        assertTrue(pro(leaks, 16) && pro(looks, 3))
        buy(e, "effect", "filter")
        EventBus.getDefault().post(true)
        idle()
        assertFalse(pro(leaks, 16) || pro(looks, 3))
        tap(e.findViewById(R.id.lightshadowbutton))
        tapItem(leaks, 16)
        // Cell indices are 0-based and file names 1-based: cell 16 loads leak_17.jpg.
        assertTrue(commands().last().contains("@blend add lightleak/leak_17.jpg 80.0"))
        // Buying effects and filters leaves the banner; only the pro product hides it.
        assertEquals(View.VISIBLE, banner.visibility)
        buy(e, "pro")
        EventBus.getDefault().post(true)
        idle()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun purchaseResultReloadsListsOnlyWhenBought() {
        val e = Editor.start()
        val lists = listOf(R.id.hujifilterlistview, R.id.hujiaddblendfilterlistview).map { e.findViewById<ViewGroup>(it) }
        val before = lists.flatMap { cells(it) }
        shadowOf(e).callOnActivityResult(3025, RESULT_OK, null)
        // With nothing bought, the result must keep the very same cell views.
        assertTrue(lists.flatMap { cells(it) } == before)
        buy(e, "effect", "filter")
        shadowOf(e).callOnActivityResult(3025, RESULT_OK, null)
        // After buying, every cell must be a new view, because the lists were rebuilt.
        assertTrue(lists.all { l -> cells(l).none { it in before } })
    }

    @Test
    fun lockedFilterOpensStoreAndKeepsCommand() {
        val e = Editor.start()
        val sent = commands()
        tapItem(e.findViewById(R.id.hujifilterlistview), 3)
        val store = shadowOf(e).nextStartedActivity
        assertEquals(AppPurchaseActivity::class.java.name, store.component!!.className)
        assertEquals("PUTCHASE_FILTER", store.getStringExtra("PURCHASE_TYPE"))
        // The whole command log must be unchanged by the locked tap.
        assertEquals(sent, commands())
    }

    @Test
    fun bannerShowsAndSelfAdAppearsOnlyWithUrlAndOpensMarket() {
        val e = Editor.start()
        val banner = e.findViewById<ViewGroup>(R.id.adcontainer)
        assertEquals(View.VISIBLE, banner.visibility)
        // One child: the banner placeholder in the container.
        assertEquals(1, banner.childCount)
        assertEquals(View.GONE, e.findViewById<View>(R.id.adselfbutton).visibility)

        val png = File.createTempFile("selfad", ".png").apply { deleteOnExit() }
        // ImageIO writes a real 4×4 PNG on the host JVM for the url to load.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png)
        AdConfig.adUrl = "file://" + png.absolutePath
        AdConfig.adPackage = "com.example.ad"
        // Built directly instead of by Editor.start, which would reset adUrl and adPackage to
        // empty.
        val a = Robolectric.buildActivity(ImageHandleActivity::class.java).setup().get()
        val button = a.findViewById<ImageView>(R.id.adselfbutton)
        // The image loads on another thread. This polls up to 50 times, sleeping 20 ms and running
        // the looper each time.
        for (i in 1..50) { if (button.drawable != null) break; Thread.sleep(20); idle() }
        assertEquals(View.VISIBLE, button.visibility)
        assertNotNull(button.drawable)
        tap(button)
        val market = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.example.ad", market.dataString)
    }
}
