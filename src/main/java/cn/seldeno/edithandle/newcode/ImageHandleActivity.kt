/*
 * Runs a photo-editing screen that shows a shared source bitmap through an ImageGLSurfaceView and
 * layers filters onto it, all driven through one AdjustFilterConfig. Bottom-bar taps set
 * functionType and show the matching filter list; picking a list item or moving the seek bar
 * updates that config, and the screen then rebuilds its command string with buildCommand and
 * pushes it to the GL view. resetFilters swaps in a new config, so every change after a reset must
 * be pushed again to reach the view. The same screen also handles the compare button, random
 * presets, saving and sharing with permission checks, purchase-locked items refreshed by result
 * codes and EventBus, interstitial and banner ads, a rating dialog and a one-time guide over the
 * random button.
 */
package cn.seldeno.edithandle.newcode

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import ads.AdConfig
import cn.base.util.DimenUtils
import cn.seldeno.edithandle.newcode.adjust.AdjustFilterConfig
import cn.seldeno.edithandle.newcode.common.Constants
import cn.seldeno.edithandle.newcode.common.FilterInfoData
import cn.seldeno.edithandle.newcode.model.FilterType
import cn.seldeno.edithandle.newcode.view.BottomBarCallBack

import com.b.a.e_2
import com.e.a.a.c_2
import com.luck.picture.lib.permissions.RxPermissions
import com.pinkanaloglook.lomofilter.R
import com.yuyh.library.EasyGuide

import d.b.d.d_2

import `as`.asd.adlibrary.AdUtils
import `as`.asd.adlibrary.core.AdItem
import `as`.asd.adlibrary.core.ScreenBaLibManager
import `as`.asd.adlibrary.ban.BannerAdManager

import java.util.Date
import java.util.Random

import kotlinx.android.synthetic.main.activity_main_new.*

import newgpuimage.FilterParam
import newgpuimage.edithandle.BaseFilterInfo
import newgpuimage.edithandle.FilterListBuilder
import newgpuimage.edithandle.FilterSelectListener
import newgpuimage.edithandle.filters.BlendFilterInfo
import newgpuimage.edithandle.filters.ColorBlendConfig
import newgpuimage.edithandle.filters.EffectFilterInfo
import newgpuimage.edithandle.filters.FilterInfo
import newgpuimage.edithandle.filters.FilterKind
import newgpuimage.edithandle.filters.GrainFilterInfo
import newgpuimage.edithandle.filters.IfImageType
import newgpuimage.edithandle.filters.SimpleFilterInfo
import newgpuimage.edithandle.filters.ColorBlendHorizonScrollView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wysaid.view.ImageGLSurfaceView

import purchase.PurchaseHelper

import util.MainTopBar
import util.MarketUtils
import util.PrefUtils
import util.StatsLogger
import util.TwoLineSeekBar
import util.image.BitmapUtils
import util.image.ImageFileUtils

/**
 * Acts as listener for ads, the bottom bar, filter lists, the color-blend strip and the top bar,
 * so most user actions come back here as callbacks.
 */
class ImageHandleActivity : BaseImageActivity(), AdItem.Listener, BottomBarCallBack, FilterSelectListener, ColorBlendHorizonScrollView.Listener, MainTopBar.Callback {

    /**
     * Assigned only in showGuide; randomizeFilters and showGuide check isInitialized before using
     * it, because the guide may never have been built.
     */
    private lateinit var easyGuide: EasyGuide
    // 滤镜控制类
    private var filterManager = AdjustFilterConfig()
    // 功能类型
    private var functionType: FilterType = FilterType.LookupFilter
    // 具体滤镜类型
    private var filterType = FilterKind.FILTER_NONE

    /**
     * Recreated by rebuildGpuView, so any reference to it held elsewhere goes stale after a camera
     * result or the first load.
     */
    private lateinit var pictureShowGpuimageView: ImageGLSurfaceView


    /**
     * Builds a new GL view over the current originBitmap; it runs after the first layout and again
     * after results 3023 or 3024.
     */
    fun rebuildGpuView() {
        if (this::pictureShowGpuimageView.isInitialized) {
            // The old view is removed and its a() is called before a new one is added, so only one
            // GL view is in mainLayout at a time.
            mainLayout.removeView(pictureShowGpuimageView)
            pictureShowGpuimageView.a()
        }
        // Sizes mainLayout to the bitmap's fitted size before the new view is added with
        // MATCH_PARENT, so the GL view takes that fitted size.
        layoutMainImage()
        pictureShowGpuimageView = ImageGLSurfaceView(this, null)
        mainLayout.addView(pictureShowGpuimageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        // The callback is moved onto the UI thread because resetToOriginImage touches ordinary
        // views as well as the GL view.
        pictureShowGpuimageView.setSurfaceCreatedCallback {
            runOnUiThread {
                resetToOriginImage()
                // The guide is shown 2000 ms after the surface is ready, which lets the screen
                // settle before getLocationOnScreen reads the button position.
                Handler().postDelayed({
                    showGuide()
                }, 2000)
            }
        }
    }


    /**
     * Acts only on RESULT_OK; a cancelled result leaves the current image and lists unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 3023 is the code openCamera uses; both codes rebuild the GL view around whatever
                // Constants.originBitmap now holds, and any error is only printed.
                3023, 3024 -> {
                    try{
                        rebuildGpuView()
                    }catch (e:Throwable){
                        e.printStackTrace()
                    }
                }
                3025 -> {
                    // 购买后刷新列表
                    if (PurchaseHelper.isFilterPurchased(this)) {
                        hujifilterlistview.setDataList(FilterInfoData.ifImageFilters())
                    }
                    if (PurchaseHelper.isEffectPurchased(this)) {
                        hujiaddblendfilterlistview.setDataList(FilterInfoData.addBlendFilters())
                    }
                }
            }
        }
    }

    /**
     * Only the one-argument a(view) does anything, logging the id of the clicked view; the other
     * two callbacks are empty.
     */
    private class GuideCallback : com.yuyh.library.b.a_2 {
        override fun a() {
        }

        override fun b() {
        }

        override fun a(view: View) {
            Log.i("TAG", "点击了view：" + view.id)
        }
    }

    /**
     * Back leaves the screen only once Constants.isRated is true; until then it opens a dialog
     * whose buttons either open the store page or finish the activity.
     */
    override fun onBackPressed() {
        if (Constants.isRated(this)) {
            super.onBackPressed()
        } else {
            // The dialog is not cancelable-guarded, so dismissing it by touching outside keeps the
            // user on this screen.
            val builder = android.support.v7.app.AlertDialog.Builder(this)
            builder.setTitle("")
                    .setMessage(resources.getString(com.luck.picture.lib.R.string.dlg_fivestar_content))
                    .setPositiveButton("OK") { di, _ ->
                        MarketUtils.rateApp(this)
                        di.dismiss()
                        Constants.openRating(this)
                    }
                    .setNegativeButton("Exit") { di, _ ->
                        di.dismiss()
                        this.finish()
                    }
            builder.create().show()
        }
    }

    /**
     * Order matters: the layout must be set before any synthetic view is touched, and the bitmap
     * load is posted so rootview has a measured size.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)
        // With ads on, this activity receives interstitial callbacks and the banner fills
        // adcontainer; with ads off, the listener is cleared and the container hidden.
        if (!AdUtils.isAdDisabled(this)) {
            ScreenBaLibManager.getInstance().setListener(this)

            adcontainer.visibility = View.VISIBLE
            BannerAdManager.getInstance().showBanner(adcontainer)
        } else {
            ScreenBaLibManager.getInstance().setListener(null)
            adcontainer.visibility = View.GONE
        }
        randomfilterbutton.setOnClickListener {
            randomizeFilters()
        }
        bindTopAndBottomBars()
        setupFilterLists()
        setupCompareButton()
        // Posted to run after layout, because layoutMainImage reads rootview.width and
        // rootview.height, which are zero before the first measure.
        rootview.post {
            loadOriginBitmap()
        }
        // Pairs with the unregister in onDestroy; onMessageEvent receives the Boolean events
        // posted after purchases.
        EventBus.getDefault().register(this)
        try {
            // The self-promo button stays hidden when there is no ad URL, when pro is bought, or
            // when that package's ad was closed; otherwise it shows the image and opens the store
            // on tap.
            if (AdConfig.adUrl == null || AdConfig.adUrl.isEmpty() || PurchaseHelper.isProPurchased(this)
                    || DimenUtils.isAdClosed(this, AdConfig.adPackage)) {
                adselfbutton.visibility = View.GONE
            } else {
                e_2.a(this).c().a(AdConfig.adUrl).a(adselfbutton)
                adselfbutton.visibility = View.VISIBLE
                adselfbutton.setOnClickListener {
                    StatsLogger.logEvent("OnAdButtonClicked", "package", AdConfig.adPackage)
                    MarketUtils.openMarket(AdConfig.adPackage, this@ImageHandleActivity)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Maps the current functionType to a single FilterKind and passes the slider value through
     * setFilterValue; only AdjustFilter uses the chosen filterType directly.
     */
    private fun applyFilterIntensity(value: Float) {
        if (functionType == FilterType.AdjustFilter) {
            // The two level kinds are driven by onLevelChanged through applyLevelIntensity, so
            // plain progress changes for them are dropped here.
            if (filterType == FilterKind.LEVEL_Dark) {
                return
            }
            if (filterType == FilterKind.LEVEL_Light) {
                return
            }
            // With filterType still FILTER_NONE, this passes FILTER_NONE on, since the adjust
            // panel has no item selected yet.
            filterManager.setFilterValue(value, filterType, pictureShowGpuimageView)

        } else if (functionType == FilterType.LightShadowFilter) {
            filterManager.setFilterValue(value, FilterKind.AddBlend, pictureShowGpuimageView)

        } else if (functionType == FilterType.LookupFilter) {
            filterManager.setFilterValue(value, FilterKind.FILTER_LOOKUP, pictureShowGpuimageView)

        } else if (functionType == FilterType.GrainFilter) {
            filterManager.setFilterValue(value, FilterKind.Grain, pictureShowGpuimageView)

        } else if (functionType == FilterType.ColorFilter) {
            filterManager.setFilterValue(value, FilterKind.ColorBlend, pictureShowGpuimageView)

        } else if (functionType == FilterType.ThreeD_EffectFilter) {
            filterManager.setFilterValue(value, FilterKind.ThreeD_Effect, pictureShowGpuimageView)

        } else if (functionType == FilterType.GradientFilter) {
            filterManager.setFilterValue(value, FilterKind.Gradient, pictureShowGpuimageView)

        } else if (functionType == FilterType.VignetteFilter) {
            filterManager.setFilterValue(value, FilterKind.VIGNETTE, pictureShowGpuimageView)

        }
    }

    /**
     * For LEVEL_Dark and LEVEL_Light, writes the value straight into the stored config and resends
     * the whole command, instead of calling setFilterValue.
     */
    private fun applyLevelIntensity(value: Float) {
        if (functionType == FilterType.AdjustFilter) {
            if (filterType == FilterKind.LEVEL_Dark || filterType == FilterKind.LEVEL_Light) {
                // getFilter may return null, in which case no value is stored but the command is
                // still rebuilt and sent.
                filterManager.getFilter(filterType)?.value = value
                pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
            }
        }
    }

    /**
     * Picks the config that backs the slider for the given type and loads its label, range, unit
     * and current value into the seek bar.
     */
    private fun updateSeekBar(type: FilterType) {

        var config: FilterParam? = null
        when (type) {
            FilterType.AdjustFilter -> {
                // For the adjust panel, the slider is shown only once a concrete adjustment is
                // chosen: alpha 0 with a real kind triggers the 0-to-1 call, and visible with
                // FILTER_NONE triggers the 1-to-0 call.
                if (seekbar.alpha == 0.0f && filterType != FilterKind.FILTER_NONE) {
                    c_2.a(seekbar).b(0f, 1f).a(300L).c()
                } else {
                    if (seekbar.alpha != 0.0f && filterType == FilterKind.FILTER_NONE) {
                        c_2.a(seekbar).b(1f, 0f).a(300L).c()
                    }
                }
                config = filterManager.getFilter(filterType)
            }
            FilterType.LookupFilter ->
                config = filterManager.getFilter(FilterKind.FILTER_LOOKUP)
            FilterType.LightShadowFilter ->
                config = filterManager.getFilter(FilterKind.AddBlend)
            FilterType.ColorFilter ->
                config = filterManager.getFilter(FilterKind.ColorBlend)
            FilterType.VignetteFilter ->
                config = filterManager.getFilter(FilterKind.VIGNETTE)
            FilterType.GrainFilter ->
                config = filterManager.getFilter(FilterKind.Grain)
            FilterType.ThreeD_EffectFilter ->
                config = filterManager.getFilter(FilterKind.ThreeD_Effect)
            FilterType.GradientFilter ->
                config = filterManager.getFilter(FilterKind.Gradient)
            else -> {

            }
        }
        // A type with no config, such as NONEFILTER, leaves the seek bar's labels and value as
        // they were.
        if (config != null) {
            seekbar.reset()
            seekbar.setLabels(config.labelName, config.maxValue, config.minValue, config.unit)
            seekbar.setValue(config.value)
        }
    }

    /**
     * Called by the bottom bar; after reloading the slider values, every type except AdjustFilter
     * and NONEFILTER flips the slider between hidden and shown.
     */
    override fun refreshSeekBarVisibility() {
        updateSeekBar(functionType)
        // AdjustFilter is left out because updateSeekBar already handles its visibility from the
        // selected filterType.
        if (functionType == FilterType.LookupFilter ||
                functionType == FilterType.GrainFilter ||
                functionType == FilterType.ColorFilter ||
                functionType == FilterType.LightShadowFilter ||
                functionType == FilterType.ThreeD_EffectFilter ||
                functionType == FilterType.GradientFilter ||
                functionType == FilterType.VignetteFilter) {
            // Uses the current alpha as the toggle state: exactly 0 counts as hidden, any other
            // value as shown.
            if (seekbar.alpha == 0.0f) {
                c_2.a(seekbar).b(0f, 1f).a(300L).c()
            } else {
                c_2.a(seekbar).b(1f, 0f).a(300L).c()
            }
        }

    }


    /**
     * 加载原图
     */
    private fun loadOriginBitmap() {
        // The bitmap lives in a shared static, so it is loaded from the bundled asset only when
        // nothing has set it yet, for example a camera result.
        if(Constants.originBitmap==null) {
            Constants.originBitmap = BitmapUtils.scaleBitmap(ImageFileUtils.loadAsset(this, "resetimage5.jpg"), 1400f)
        }
        // Needs a non-null originBitmap; otherwise layoutMainImage returns early and the GL view
        // shows nothing.
        rebuildGpuView()
    }

    /**
     * 初始化顶部和底部菜单
     */
    private fun bindTopAndBottomBars() {
        // Sets the bottom bar to the starting functionType, LookupFilter, so the selected button
        // matches the panel set up in setupFilterLists.
        topbar.setMainTopBarCallBack(this)
        mainbottombar.setBottomBarCallBack(this)
        mainbottombar.setBottomButtonSelectedWithFuncType(functionType)
    }

    /**
     * 初始化各类型滤镜列表
     */
    private fun setupFilterLists() {
        // Runs before the lists are attached; selectFilterType here relies on
        // pictureShowGpuimageView only for NONEFILTER, which is why LookupFilter is safe before
        // the GL view exists.
        resetFilters()
        selectFilterType(FilterType.LookupFilter)
        colorfilterlistview.setListener(this)
        colorfilterlistview.setData(FilterInfoData.colorEffectFilters())
        FilterListBuilder.from(this)
                .setListener(this)
                .setCircular(true)
                .setScale(2f)
                .setShowLabel(false)
                .setDataList(FilterInfoData.getGrainFilters())
                .setSelectable(true)
                .attachTo(hujigrainfilterlistview)
        FilterListBuilder.from(this)
                .setListener(this)
                .setCircular(true)
                .setScale(2f)
                .setShowLabel(false)
                .setDataList(FilterInfoData.addBlendFilters())
                .setSelectable(true)
                .setHasPurchase(PurchaseHelper.isEffectPurchased(this))
                .attachTo(hujiaddblendfilterlistview)

        // The adjust list auto-selects and is not selectable in the circular style, and uses a
        // larger scale than the round lists.
        FilterListBuilder.from(this)
                .setListener(this)
                .setScale(12f)
                .setCircular(false)
                .setShowLabel(false)
                .setAutoSelect(true)
                .setSelectedColor(resources.getColor(R.color.button_sel_color))
                .setDataList(FilterInfoData.adjustFilters())
                .setSelectable(false)
                .attachTo(adjustlistview)

        // This lookup list gets no setSelectable call, unlike the grain and blend lists, and takes
        // its lock state from the filter purchase.
        FilterListBuilder.from(this)
                .setCircular(true)
                .setScale(2f)
                .setListener(this)
                .setShowLabel(false)
                .setDataList(FilterInfoData.ifImageFilters())
                .setHasPurchase(PurchaseHelper.isFilterPurchased(this))
                .attachTo(hujifilterlistview)
        // Hidden at start; it is only shown once a panel or adjustment calls for it.
        seekbar.alpha = 0.0f
        seekbar.setOnSeekChangeListener(object : TwoLineSeekBar.SeekListener {
            override fun onTouchDown() {
            }

            override fun onProgressChanged(value: Float, rawValue: Float) {
                applyFilterIntensity(value)
            }

            // Level changes from the two-line seek bar go only to the dark and light levels; plain
            // progress goes to applyFilterIntensity.
            override fun onLevelChanged(value: Float, rawValue: Float) {
                applyLevelIntensity(value)

            }
        })
    }

    /**
     * 重置回原图样式
     */
    private fun resetToOriginImage() {
        // Clears every filter and list selection first, so the first frame pushed to the GL view
        // is the unfiltered image.
        resetFilters()

        originiamgeview.scaleType = ImageView.ScaleType.FIT_CENTER
        originiamgeview.setImageBitmap(Constants.originBitmap)
        pictureShowGpuimageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT)
        pictureShowGpuimageView.setImageBitmap(Constants.originBitmap)

        // Sends the command from the new config so the GL view drops whatever filter chain it had
        // before.
        pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
    }

    /**
     * 布置图片
     */
    private fun layoutMainImage() {
        // Without a bitmap there is nothing to fit, and mainLayout keeps its previous size.
        if (Constants.originBitmap == null) {
            return
        }
        val dimen = DimenUtils.dpToPx(this, 0f)
        val topHei = DimenUtils.dpToPx(this, 156f)


        // The usable area is the root view less 156 dp for the bars and the margin on each side.
        val mainAreaHei = rootview.height.toFloat() - topHei - (dimen * 2)
        val mainAreaWid = rootview.width.toFloat() - (dimen * 2)


        val originWidth = Constants.originBitmap!!.width
        val originHei = Constants.originBitmap!!.height

        // Fits the bitmap inside the area keeping its aspect: e.g. 1400x1000 in 1000x800 gives 1.4
        // against 1.25, so scale stays 1400/1000 = 1.4 and the result is 1000x714.
        var scale = originWidth.toFloat() / mainAreaWid
        // A narrower image switches to fitting by height: e.g. 1000x1400 gives 0.714 < 1.25, so
        // scale = 1400/800 = 1.75 and the result is 571x800.
        if (originWidth.toFloat() / originHei.toFloat() < mainAreaWid / mainAreaHei) {
            scale = originHei.toFloat() / mainAreaHei
        }

        // Sizes come from dividing both sides by the same scale, so the aspect ratio is kept and
        // one side fills its axis.
        val afterDrawWidthHei = PointF(originWidth.toFloat() / scale, originHei.toFloat() / scale)

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.width = afterDrawWidthHei.x.toInt()
        params.height = afterDrawWidthHei.y.toInt()
        params.gravity = Gravity.CENTER
        mainLayout.layoutParams = params
    }

    /**
     * Bottom-bar callback; the overload taking BaseFilterInfo handles list items instead.
     */
    override fun onFilterSelected(functionType: FilterType) {
        selectFilterType(functionType)
    }

    /**
     * Stores the new type, reloads the slider, and shows the one panel for this type while the
     * others are hidden.
     */
    private fun selectFilterType(type: FilterType) {
        functionType = type
        updateSeekBar(functionType)
        // NONEFILTER clears all choices and resends the empty command, returning the view to the
        // unfiltered image.
        if (type == FilterType.NONEFILTER) {
            resetFilters()
            pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
        }
        // Each panel is brought to front when chosen; when not chosen, the 1-to-0 call is made
        // only if its alpha is not already 0.
        if (type == FilterType.LookupFilter) {
            hujifilterlistview.bringToFront()
            c_2.a(hujifilterlistview).b(0f, 1f).a(300L).c()
        } else {
            if (hujifilterlistview.alpha != 0.0f) {
                c_2.a(hujifilterlistview).b(1f, 0f).a(300L).c()
            }
        }
        if (type == FilterType.AdjustFilter) {
            adjustcontainer.bringToFront()
            c_2.a(adjustcontainer).b(0f, 1f).a(300L).c()
        } else {
            if (adjustcontainer.alpha != 0.0f) {
                c_2.a(adjustcontainer).b(1f, 0f).a(300L).c()
            }
        }
        if (type == FilterType.LightShadowFilter) {
            hujiaddblendfilterlistview.bringToFront()
            c_2.a(hujiaddblendfilterlistview).b(0f, 1f).a(300L).c()
        } else {
            if (hujiaddblendfilterlistview.alpha != 0.0f) {
                c_2.a(hujiaddblendfilterlistview).b(1f, 0f).a(300L).c()
            }
        }
        if (type == FilterType.GrainFilter) {
            hujigrainfilterlistview.bringToFront()
            c_2.a(hujigrainfilterlistview).b(0f, 1f).a(300L).c()
        } else {
            if (hujigrainfilterlistview.alpha != 0.0f) {
                c_2.a(hujigrainfilterlistview).b(1f, 0f).a(300L).c()
            }
        }
        // Color and vignette both use the same color list, so switching between those two keeps
        // that panel up.
        if (type == FilterType.ColorFilter || type == FilterType.VignetteFilter) {
            colorfilterlistview.bringToFront()
            c_2.a(colorfilterlistview).b(0f, 1f).a(300L).c()
        } else {
            if (colorfilterlistview.alpha != 0.0f) {
                c_2.a(colorfilterlistview).b(1f, 0f).a(300L).c()
            }
        }
    }

    /**
     * Handles any list item: locked paid items open the purchase screen and stop, everything else
     * updates the config by item type and refreshes the slider.
     */
    override fun onFilterSelected(baseInfo: BaseFilterInfo) {
        //需要充值
        if (baseInfo is EffectFilterInfo && baseInfo.locked && !PurchaseHelper.isEffectPurchased(this)) {
            // The purchase screen is opened with startActivity, not for a result; the lists are
            // later unlocked through onMessageEvent or result 3025.
            val intent = Intent(this, AppPurchaseActivity::class.java)
            intent.putExtra("PURCHASE_TYPE", "PUTCHASE_EFFECT")
            startActivity(intent)
            return
        }
        if (baseInfo is FilterInfo && baseInfo.locked && !PurchaseHelper.isFilterPurchased(this)) {
            val intent = Intent(this, AppPurchaseActivity::class.java)
            intent.putExtra("PURCHASE_TYPE", "PUTCHASE_FILTER")
            startActivity(intent)
            return
        }
        // Every accepted pick, not just paid ones, may schedule an interstitial one second later.
        showAdIfNeeded()
        // Adjust items only record which kind the slider controls; nothing is sent to the GL view
        // until the slider moves.
        if (baseInfo is SimpleFilterInfo) {
            filterType = baseInfo.filterType

        } else if (baseInfo is FilterInfo) {
            if (baseInfo.filterType == FilterKind.FILTER_LOOKUP) {
                filterManager.setLutPath(baseInfo.assetFilterLookup)

            } else if (baseInfo.filterType == FilterKind.IFIMAGE) {
                filterManager.setIfImagePath(baseInfo.filterConfig)
            }
            pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())

        } else if (baseInfo is EffectFilterInfo) {
            filterManager.setAddPath(baseInfo.assetFilterLookup)
            pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())

        } else if (baseInfo is GrainFilterInfo) {
            filterManager.setGrainPath(baseInfo.assetFilterLookup)
            pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())

        } else if (baseInfo is BlendFilterInfo) {
            filterManager.setBlendMode(baseInfo.assetFilterLookup)
            pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
        }
        // Run last so the slider shows the values of the filter just chosen under the current
        // functionType.
        updateSeekBar(functionType)
    }

    /**
     * 颜色混合类型选择
     */
    override fun onColorBlendSelected(colorBlend: ColorBlendConfig) {
        // Applies the chosen color to the vignette and resends the full command right away.
        filterManager.setVignetteColor(colorBlend)
        pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
    }

    /**
     * 实现比较按钮长按和松开切换视图事件
     */
    private fun setupCompareButton() {
        // Holding the button shows the unfiltered ImageView on top; letting go brings the GL view
        // back.
        comparebutton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        originiamgeview.visibility = View.VISIBLE
                        originiamgeview.bringToFront()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        originiamgeview.visibility = View.VISIBLE
                        originiamgeview.bringToFront()
                    }

                    else -> {
                        // Any action other than down or move, including up and cancel, restores
                        // the GL view, so an interrupted touch does not leave the original
                        // showing.
                        pictureShowGpuimageView.bringToFront()
                        pictureShowGpuimageView.visibility = View.VISIBLE
                        originiamgeview.visibility = View.GONE
                    }
                }
                // Consuming every event keeps the button receiving the move and up events after
                // the down.
                return true
            }
        })
    }


    /**
     * 初始化所有滤镜参数
     */
    private fun resetFilters() {
        // Also clears the adjust kind, so the slider has no target until a new adjust item is
        // chosen.
        filterType = FilterKind.FILTER_NONE
        // A new config drops all lookup, blend, grain and vignette settings; the caller must
        // resend buildCommand for the view to change.
        filterManager = AdjustFilterConfig()
        seekbar.alpha = 0.0f
        hujifilterlistview.reset()
        adjustlistview.reset()
        hujiaddblendfilterlistview.reset()
        hujigrainfilterlistview.reset()
        colorfilterlistview.reset()

    }

    /**
     * Checks readiness and the ad-off setting when the delay ends, not when it is scheduled, so a
     * purchase within that second still blocks the ad.
     */
    private fun showAdIfNeeded() {
        Handler().postDelayed({
            val manager = ScreenBaLibManager.getInstance()
            // Skips quietly when no interstitial is loaded yet or ads are turned off.
            if (!manager.isReady || AdUtils.isAdDisabled(this)) {
                return@postDelayed
            }
            ScreenBaLibManager.getInstance().showInterstitial()
        }, 1000)

    }

    /**
     * Builds a random look from a clean config: an optional add-blend, fixed contrast, optional
     * grain, optional vignette and one of five preset looks.
     */
    private fun randomizeFilters() {
        if(this::easyGuide.isInitialized){
            easyGuide.b()
        }else{
            showAdIfNeeded()
        }
        // Starts from a new config, so only the settings chosen below are present in the final
        // command.
        resetFilters()
        val random = Random()
        // nextInt(10) > 7 passes only for 8 or 9, so a blend is added in 2 of 10 runs.
        if (random.nextInt(10) > 7) {
            val blendIndices = listOf(1, 2, 3, 4, 5, 17, 23, 24, 26, 27, 29)
            val blendFilters = FilterInfoData.addBlendFilters()
            // Picks from a fixed set of list positions and shifts by one, e.g. a pick of 5 selects
            // position 6 in the blend list and its asset.
            var randomIndex = blendIndices[random.nextInt(blendIndices.size)]
            randomIndex = randomIndex + 1
            val randomblendinfo = blendFilters[randomIndex]
            hujiaddblendfilterlistview.setItemSelected(randomIndex)

            val blendPath = randomblendinfo.assetFilterLookup
            filterManager.setAddPath(blendPath)
        }
        // Contrast is always set to 1.5; the !! relies on a fresh config having a CONTRAST entry.
        val contrast = filterManager.getFilter(FilterKind.CONTRAST)
        contrast!!.value = 1.5f

        // Values 5 to 9 pass, so grain is added in 5 of 10 runs, using any entry from the grain
        // list.
        if (random.nextInt(10) >= 5) {
            val grainIndex = random.nextInt(FilterInfoData.getGrainFilters().size)
            val dustPath = FilterInfoData.getGrainFilters()[grainIndex].assetFilterLookup
            filterManager.setGrainPath(dustPath)
        }
        // Values 3 to 9 pass, so the vignette is set in 7 of 10 runs: strength 0.6 and a black
        // color with enabled turned off.
        if (random.nextInt(10) >= 3) {
            val vignetteColor = ColorBlendConfig(Color.BLACK)
            vignetteColor.enabled = false
            val vignette = filterManager.getFilter(FilterKind.VIGNETTE)
            if (vignette != null) {
                vignette.value = 0.6f
            }
            filterManager.setVignetteColor(vignetteColor)
        }
        // The look is always applied, picked from these five preset types.
        val looks = listOf(IfImageType.IFInkwellFilter, IfImageType.IFHudsonFilter,
                IfImageType.IFNashvilleFilter, IfImageType.IFSierraFilter, IfImageType.IFWaldenFilter)
        val ifImageType = looks[random.nextInt(looks.size)]
        var fIndex = 1
        // Finds the list position whose filterConfig matches the chosen look; the last match wins,
        // and with none it stays at position 1.
        for (i in FilterInfoData.ifImageFilters().indices) {
            val filterConfig = FilterInfoData.ifImageFilters()[i].filterConfig
            if (filterConfig.contentEquals(ifImageType.filterConfig)) {
                fIndex = i
            }
        }
        // The list highlight and the config use the same position, so the selected cell matches
        // what is applied.
        val ifimagefilterinfo = FilterInfoData.ifImageFilters()[fIndex]
        hujifilterlistview.setItemSelected(fIndex)
        filterManager.setIfImagePath(ifimagefilterinfo.filterConfig)

        // One command push at the end applies all the random settings together.
        pictureShowGpuimageView.setFilterWithConfig(filterManager.buildCommand())
    }


    /**
     * Interstitial callbacks are received but not acted on.
     */
    override fun onAdLoaded(ad: AdItem) {

    }

    override fun onAdClicked(ad: AdItem) {

    }

    override fun onAdClosed(ad: AdItem) {

    }


    /**
     * Top-bar save and camera actions both hand off to private helpers below.
     */
    override fun onSaveClick(topBar: MainTopBar) {
        saveImage()
    }


    override fun onCameraClick(topBar: MainTopBar) {
        openCamera()
    }

    /**
     * Asks for storage write permission, then calls the GL view's a() and in its callback
     * watermarks the bitmap if needed, saves it, and reports the outcome.
     */
    private fun saveImage() {
        prepareSave()
        try {
            val permissions = RxPermissions(this)
            // If permission is refused the callback does nothing, so no progress is shown and
            // nothing is saved.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .a(d_2<Boolean> { granted ->
                        if (granted) {
                            showProgress("Saving...")
                            // The bitmap passed to this callback is what gets saved, with a
                            // watermark added only when Constants.needWatermark is true.
                            pictureShowGpuimageView.a { bitmap ->
                                // add watermark if needed
                                val newBitmap = if (Constants.needWatermark(this@ImageHandleActivity)) {
                                    WatermarkUtils.addWatermark(bitmap, this@ImageHandleActivity, Date())
                                } else {
                                    bitmap
                                }

                                // The progress shown before the save is hidden in this callback
                                // once saving finishes, in every branch.
                                ImageFileUtils.save(this@ImageHandleActivity, newBitmap, true, null, object : ImageFileUtils.Callback {
                                    override fun onSaved(success: Boolean, path: String) {
                                        // report a failure, else check if need to rate
                                        if (!success) {
                                            Toast.makeText(this@ImageHandleActivity, "Photo save failed", Toast.LENGTH_SHORT).show()
                                        } else if (showRatingDialog()) {
                                            Toast.makeText(this@ImageHandleActivity, "Photo save successfully", Toast.LENGTH_SHORT).show()
                                        } else {
                                            // When saving works and no rating dialog was shown,
                                            // the saved path is offered to a share chooser as a
                                            // JPEG stream.
                                            val intent = Intent(Intent.ACTION_SEND)
                                            intent.type = "image/jpeg"
                                            val uri = Uri.parse(path)
                                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                                            startActivity(Intent.createChooser(intent, "Select"))
                                        }
                                        hideProgress()
                                    }
                                })
                            }
                        }
                    })
        } catch (t: Throwable) {
            // An exception thrown while setting up the request hides the progress; errors inside
            // the callbacks are not caught here.
            hideProgress()
        }
    }

    /**
     * Opens the camera screen for result 3023, which onActivityResult answers by rebuilding the GL
     * view.
     */
    private fun openCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra(CameraActivity.EXTRA_FLAG, true)
        startActivityForResult(intent, 3023)
    }

    /**
     * Returns true only when it showed the dialog, which tells the save flow to show a toast and
     * skip the share chooser.
     */
    private fun showRatingDialog(): Boolean {
        if (Constants.shouldShowRating(this)) {
            // The rated flag is set before the dialog appears, so it is set whichever button is
            // pressed.
            Constants.markRated(this)

            val builder = android.support.v7.app.AlertDialog.Builder(this)
            builder.setTitle("")
                    .setMessage(resources.getString(com.luck.picture.lib.R.string.dlg_fivestar_content))
                    .setPositiveButton("Ok") { di, _ ->
                        MarketUtils.rateApp(this)
                        di.dismiss()
                        Constants.openRating(this)
                    }.setNegativeButton("Cancel", DismissListener)
            builder.create().show()
            return true
        }
        return false
    }

    /**
     * One shared listener that only dismisses, used for the Cancel button.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Runs on the main thread for any Boolean event; the payload is ignored and purchase and ad
     * state are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Boolean?) {
        // Only unlocks lists; it never locks them again if a purchase check turns false.
        if (PurchaseHelper.isEffectPurchased(this)) {
            hujiaddblendfilterlistview.setHasPurchase(true)
        }
        if (PurchaseHelper.isFilterPurchased(this)) {
            hujifilterlistview.setHasPurchase(true)
        }
        // Hides the banner and drops the interstitial listener when ads were just turned off.
        if (AdUtils.isAdDisabled(this)) {
            ScreenBaLibManager.getInstance().setListener(null)
            adcontainer.visibility = View.GONE
        }
    }

    /**
     * Releases the ad managers and the EventBus link taken in onCreate, and hides any progress
     * still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        BannerAdManager.getInstance().onDestroy()
        ScreenBaLibManager.getInstance().onDestroy()
        EventBus.getDefault().unregister(this)
        hideProgress()
    }


    /**
     * Re-checks the ad setting every time the screen comes back, so a purchase made elsewhere
     * hides ads on return.
     */
    override fun onResume() {
        super.onResume()
        if (!AdUtils.isAdDisabled(this)) {
            BannerAdManager.getInstance().onResume(this)
            ScreenBaLibManager.getInstance().onResume(this)
            adcontainer.visibility = View.VISIBLE
        } else {
            ScreenBaLibManager.getInstance().setListener(null)
            adcontainer.visibility = View.GONE
        }
    }

    /**
     * Inflated without a parent, so its layout params come from the RelativeLayout params passed
     * in showGuide.
     */
    private fun createTipsView(): View {
        return LayoutInflater.from(this)
                .inflate(R.layout.tips_view, null)
    }

    /**
     * Shows the guide over the random button at most once: the Show_Guide flag defaults to true
     * and is set to false before the guide is built.
     */
    private fun showGuide() {
        if (PrefUtils.getBoolean(this, "Show_Guide", true)) {
            // If a guide already exists and its c() returns true, nothing is done and the flag is
            // left unchanged.
            if (this::easyGuide.isInitialized && easyGuide.c()) return
            // Cleared before display, so a crash or a quick exit still keeps the guide from
            // showing again.
            PrefUtils.putBoolean(this, "Show_Guide", false)
            val location = intArrayOf(0, 0)
            // The screen y of the button plus its height places the tips view right under the
            // button.
            randomfilterbutton.getLocationOnScreen(location)
            val tipsView = createTipsView()
            easyGuide = EasyGuide.Builder(this)
                    .a(randomfilterbutton, 1)
                    .a(tipsView,
                            0,
                            location[1] + randomfilterbutton.height,
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT))
                    .a(true)
                    .build()
            // The callback is set before a() is called on the guide, so the first click on it is
            // already logged.
            easyGuide.a(GuideCallback())
            easyGuide.a()
        }
    }
}
