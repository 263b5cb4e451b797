/*
 * Lists the panel kinds; MainBottomBar's seven buttons report the first seven in order.
 */
package cn.seldeno.edithandle.newcode.model;

/**
 * The editing panel a bottom-bar button opens.
 */
public enum FilterType {
    NONEFILTER, LookupFilter, AdjustFilter, LightShadowFilter, ColorFilter, VignetteFilter, GrainFilter,
    ThreeD_EffectFilter, GradientFilter
}
