/*
 * Builds a bottom bar of seven filter buttons by inflating a layout into this LinearLayout and
 * binding its views and click handlers with ButterKnife. Each click first recolors the buttons so
 * that only the chosen one shows its theme color, then reports the matching FilterType to the
 * registered BottomBarCallBack, if there is one. The recoloring step is public as
 * setBottomButtonSelectedWithFuncType, so callers can change the shown selection without firing
 * the callback. The button fields are filled during construction, so nothing that touches them may
 * run before bindViews has completed.
 */
package cn.seldeno.edithandle.newcode.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldeno.edithandle.newcode.model.FilterType;

import com.luck.picture.lib.R;

import util.color.ColorUtil;

public class MainBottomImageBar extends LinearLayout {

    /**
     * Only this button is a TextView, and the highlight logic never recolors it, so it looks the
     * same whether or not NONEFILTER is chosen.
     */
    @BindView(com.pinkanaloglook.lomofilter.R.id.nonefilterbutton)
    TextView nonefilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.filterbutton)
    ImageView filterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.adjustbutton)
    ImageView adjustbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.lightshadowbutton)
    ImageView lightshadowbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.colorfilterbutton)
    ImageView colorfilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.vignettefilterbutton)
    ImageView vignettefilterbutton;
    @BindView(com.pinkanaloglook.lomofilter.R.id.grainfilterbutton)
    ImageView grainfilterbutton;


    /**
     * A single optional listener; it is null until setBottomBarCallBack is called, and each later
     * call replaces the previous one.
     */
    private BottomBarCallBack callBack ;
    public MainBottomImageBar(Context context) {
        super(context);
        // Binding inside the constructor means the button fields are usable as soon as the
        // constructor returns.
        bindViews();
    }

    /**
     * This is the constructor used for layout inflation; it binds the same way, so a bar declared
     * in XML is ready once inflated.
     */
    public MainBottomImageBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();

    }

    /**
     * Every click handler runs the same two steps: it recolors the bar, then notifies the
     * callback, so the highlight has already changed before the listener runs.
     */
    @OnClick(com.pinkanaloglook.lomofilter.R.id.nonefilterbutton)
    void onNoneFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.NONEFILTER);

        // Clicks that arrive before a callback is set still update the highlight, but nothing else
        // happens.
        if( callBack != null) {
            callBack.onFilterSelected(FilterType.NONEFILTER);
        }
    }
    @OnClick(com.pinkanaloglook.lomofilter.R.id.filterbutton)
    void onFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.LookupFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.LookupFilter);
        }
    }

    @OnClick(com.pinkanaloglook.lomofilter.R.id.adjustbutton)
    void onAdjustClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.AdjustFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.AdjustFilter);
        }
    }
    @OnClick(com.pinkanaloglook.lomofilter.R.id.lightshadowbutton)
    void onLightShadowClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.LightShadowFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.LightShadowFilter);
        }
    }
    @OnClick(com.pinkanaloglook.lomofilter.R.id.colorfilterbutton)
    void onColorFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.ColorFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.ColorFilter);
        }
    }
    @OnClick(com.pinkanaloglook.lomofilter.R.id.vignettefilterbutton)
    void onVignetteFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.VignetteFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.VignetteFilter);
        }
    }
    @OnClick(com.pinkanaloglook.lomofilter.R.id.grainfilterbutton)
    void onGrainFilterClicked() {
        setBottomButtonSelectedWithFuncType(FilterType.GrainFilter);

        if( callBack != null) {
            callBack.onFilterSelected(FilterType.GrainFilter);
        }
    }

    // Puts every filter button back into its unselected color.
    private void resetButtonBackgrounds() {

          // getColor here reads R.color.white from the imported com.luck.picture.lib.R, not from
          // the app's R that is used elsewhere in this class.
          int unSelectColor = getResources().getColor(R.color.white);

            filterbutton.setBackgroundColor(unSelectColor);

          // The six image buttons are tinted gray through ColorUtil, and nonefilterbutton is not
          // among them.
          ColorUtil.setImageColor(getContext(), filterbutton, R.color.bgcolor_gray);
          ColorUtil.setImageColor(getContext(), vignettefilterbutton, R.color.bgcolor_gray);
          ColorUtil.setImageColor(getContext(), adjustbutton, R.color.bgcolor_gray);
          ColorUtil.setImageColor(getContext(), lightshadowbutton, R.color.bgcolor_gray);

          ColorUtil.setImageColor(getContext(), grainfilterbutton, R.color.bgcolor_gray);
          ColorUtil.setImageColor(getContext(), colorfilterbutton, R.color.bgcolor_gray);
    }

    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children are added to this bar and inflate
        // returns this view itself. ButterKnife.bind then finds MainBottomImageBar_ViewBinding and
        // fills the annotated fields and click handlers from it.
        View contentView = inflater.inflate(com.pinkanaloglook.lomofilter.R.layout.layout_mainbottombar_image, this, true);
        ButterKnife.bind(this,contentView);
    }

    public void setBottomBarCallBack( BottomBarCallBack bottomBarCallBack) {
        callBack = bottomBarCallBack;
    }

    public void setBottomButtonSelectedWithFuncType(FilterType filterType) {

        // Resetting first is what clears the previous selection; without it, two buttons could
        // stay highlighted.
        resetButtonBackgrounds();

        // Each type maps to one button and one color; for example, ColorFilter tints
        // colorfilterbutton with theme_color_pink. NONEFILTER and any unlisted type match no
        // branch, so every image button stays gray.
        if( filterType == FilterType.LightShadowFilter ) {
            ColorUtil.setImageColor(getContext(), lightshadowbutton, com.pinkanaloglook.lomofilter.R.color.theme_color_blue);
        } else if( filterType == FilterType.LookupFilter) {
            ColorUtil.setImageColor(getContext(), filterbutton, com.pinkanaloglook.lomofilter.R.color.theme_color_red);
        } else if( filterType == FilterType.AdjustFilter) {
            ColorUtil.setImageColor(getContext(), adjustbutton, com.pinkanaloglook.lomofilter.R.color.theme_color_orange);
        } else if( filterType == FilterType.ColorFilter) {
            ColorUtil.setImageColor(getContext(), colorfilterbutton, com.pinkanaloglook.lomofilter.R.color.theme_color_pink);
        } else if( filterType == FilterType.VignetteFilter) {
            ColorUtil.setImageColor(getContext(), vignettefilterbutton, com.pinkanaloglook.lomofilter.R.color.theme_color_purple);
        } else if( filterType == FilterType.GrainFilter) {
            ColorUtil.setImageColor(getContext(), grainfilterbutton, com.pinkanaloglook.lomofilter.R.color.radical_red);
        }
    }

}
