/*
 * Inflates its button layout into itself in either constructor, then lets ButterKnife fill the
 * TextView fields and attach the click methods. Each click method maps one button to one
 * FilterType and hands it to report, which drops it while no callback is set. The callback can be
 * swapped or cleared at any time, and a tap uses whichever one is set at that moment.
 */
package cn.seldeno.edithandle.newcode.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldeno.edithandle.newcode.model.FilterType;

/**
 * Bottom row of seven word buttons that reports the tapped button's FilterType to an optional
 * callback.
 */
public class MainBottomBar extends LinearLayout {

    /**
     * ButterKnife fills these package-private fields in bindViews, so they stay null until then;
     * each id must exist in the inflated layout for binding to succeed.
     */
    @BindView(com.pinkanaloglook.lomofilter.R.id.nonefilterbutton)
    TextView nonefilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.filterbutton)
    TextView filterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.adjustbutton)
    TextView adjustbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.lightshadowbutton)
    TextView lightshadowbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.colorfilterbutton)
    TextView colorfilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.vignettefilterbutton)
    TextView vignettefilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.grainfilterbutton)
    TextView grainfilterbutton;

    /**
     * May stay null, in which case clicks do nothing.
     */
    private BottomBarCallBack callBack;

    /**
     * Used when the bar is built in code; it inflates and binds at once.
     */
    public MainBottomBar(Context context) {
        super(context);
        bindViews();
    }

    /**
     * Used when the bar is declared in XML; attrs go to LinearLayout, and binding follows in the
     * same way.
     */
    public MainBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.nonefilterbutton)
    void onNoneFilterClicked() {
        report(FilterType.NONEFILTER);
    }

    /**
     * The button with id filterbutton reports LookupFilter.
     */
    @OnClick(com.pinkanaloglook.lomofilter.R.id.filterbutton)
    void onFilterClicked() {
        report(FilterType.LookupFilter);
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.adjustbutton)
    void onAdjustClicked() {
        report(FilterType.AdjustFilter);
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.lightshadowbutton)
    void onLightShadowClicked() {
        report(FilterType.LightShadowFilter);
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.colorfilterbutton)
    void onColorFilterClicked() {
        report(FilterType.ColorFilter);
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.vignettefilterbutton)
    void onVignetteFilterClicked() {
        report(FilterType.VignetteFilter);
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.grainfilterbutton)
    void onGrainFilterClicked() {
        report(FilterType.GrainFilter);
    }

    /**
     * Every click passes through here, so the bar works before a callback is set and after it is
     * cleared.
     */
    private void report(FilterType filterType) {
        if (callBack != null) {
            callBack.onFilterSelected(filterType);
        }
    }

    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so ButterKnife searches the inflated children under this bar.
        View contentView = inflater.inflate(com.pinkanaloglook.lomofilter.R.layout.layout_mainbottombar, this, true);
        // Binding must follow inflation so that the ids can be found; it also wires the @OnClick
        // methods.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Pass null to stop notifications.
     */
    public void setBottomBarCallBack(BottomBarCallBack bottomBarCallBack) {
        // Replaces any earlier callback.
        callBack = bottomBarCallBack;
    }
}
