/*
 * Binds a MainBottomImageBar to the views under a source view. The none-filter button is cast to
 * TextView and the other six to ImageView; each is stored in the bar's matching field, and its
 * clicks go through a debouncing listener to the bar's handler. ButterKnife.bind in
 * MainBottomImageBar creates this object with the bar as target and the bar itself as source,
 * since the layout was inflated into the bar. unbind reverses every step and may be called only
 * once.
 */
package cn.seldeno.edithandle.newcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pinkanaloglook.lomofilter.R;

public class MainBottomImageBar_ViewBinding<T extends MainBottomImageBar> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeat unbind fail.
   */
  protected T target;

  /**
   * The seven saved views let unbind remove the listeners after the target fields are cleared.
   */
  private View noneFilterButtonView;

  private View filterButtonView;

  private View adjustButtonView;

  private View lightShadowButtonView;

  private View colorFilterButtonView;

  private View vignetteFilterButtonView;

  private View grainFilterButtonView;

  @UiThread
  public MainBottomImageBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException from findRequiredView with this description, and a
    // view of the wrong class fails in castView, so the layout's widget types must match the bar's
    // field types.
    view = Utils.findRequiredView(source, R.id.nonefilterbutton, "field 'nonefilterbutton' and method 'onNoneFilterClicked'");
    target.nonefilterbutton = Utils.castView(view, R.id.nonefilterbutton, "field 'nonefilterbutton'", TextView.class);
    noneFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onNoneFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterbutton, "field 'filterbutton' and method 'onFilterClicked'");
    // From here on the cast type is ImageView, matching the six image fields that the bar tints
    // through ColorUtil.
    target.filterbutton = Utils.castView(view, R.id.filterbutton, "field 'filterbutton'", ImageView.class);
    filterButtonView = view;
    // Debouncing keeps a burst of taps from calling onFilterClicked several times in a row, which
    // would recolor the bar and notify the callback repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.adjustbutton, "field 'adjustbutton' and method 'onAdjustClicked'");
    target.adjustbutton = Utils.castView(view, R.id.adjustbutton, "field 'adjustbutton'", ImageView.class);
    adjustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onAdjustClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lightshadowbutton, "field 'lightshadowbutton' and method 'onLightShadowClicked'");
    target.lightshadowbutton = Utils.castView(view, R.id.lightshadowbutton, "field 'lightshadowbutton'", ImageView.class);
    lightShadowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onLightShadowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorfilterbutton, "field 'colorfilterbutton' and method 'onColorFilterClicked'");
    target.colorfilterbutton = Utils.castView(view, R.id.colorfilterbutton, "field 'colorfilterbutton'", ImageView.class);
    colorFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onColorFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vignettefilterbutton, "field 'vignettefilterbutton' and method 'onVignetteFilterClicked'");
    target.vignettefilterbutton = Utils.castView(view, R.id.vignettefilterbutton, "field 'vignettefilterbutton'", ImageView.class);
    vignetteFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onVignetteFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.grainfilterbutton, "field 'grainfilterbutton' and method 'onGrainFilterClicked'");
    target.grainfilterbutton = Utils.castView(view, R.id.grainfilterbutton, "field 'grainfilterbutton'", ImageView.class);
    grainFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onGrainFilterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of failing later on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the bar's button fields are null, so a later call to
    // setBottomButtonSelectedWithFuncType on the bar would fail at filterbutton.
    target.nonefilterbutton = null;
    target.filterbutton = null;
    target.adjustbutton = null;
    target.lightshadowbutton = null;
    target.colorfilterbutton = null;
    target.vignettefilterbutton = null;
    target.grainfilterbutton = null;

    // Detaching each saved view's listener stops a later click from reaching the bar and releases
    // the listeners that capture it.
    noneFilterButtonView.setOnClickListener(null);
    noneFilterButtonView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    adjustButtonView.setOnClickListener(null);
    adjustButtonView = null;
    lightShadowButtonView.setOnClickListener(null);
    lightShadowButtonView = null;
    colorFilterButtonView.setOnClickListener(null);
    colorFilterButtonView = null;
    vignetteFilterButtonView.setOnClickListener(null);
    vignetteFilterButtonView = null;
    grainFilterButtonView.setOnClickListener(null);
    grainFilterButtonView = null;

    // Dropped last so the binding no longer references the bar.
    this.target = null;
  }
}
