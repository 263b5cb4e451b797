/*
 * Declares the single listener through which the bottom bar reports which FilterType was chosen.
 */
package cn.seldeno.edithandle.newcode.view;

import cn.seldeno.edithandle.newcode.model.FilterType;

public interface BottomBarCallBack {
    void onFilterSelected(FilterType filterType);
}
