/*
 * Wires seven buttons found under a source view into a MainBottomBar target. Each view is looked
 * up by id, cast to TextView and stored in the target's matching field, and its clicks are routed
 * through a debouncing listener to the target's handler. The constructor does all of this at once,
 * so every id must exist in the inflated layout. unbind reverses each step and may run only once.
 */
package cn.seldeno.edithandle.newcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pinkanaloglook.lomofilter.R;

public class MainBottomBar_ViewBinding<T extends MainBottomBar> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; it becomes null once unbind has run, which is
   * how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these seven fields keeps the exact view that got a listener, so unbind can detach it
   * after the target's own field has been nulled.
   */
  private View noneFilterButtonView;

  private View filterButtonView;

  private View adjustButtonView;

  private View lightShadowButtonView;

  private View colorFilterButtonView;

  private View vignetteFilterButtonView;

  private View grainFilterButtonView;

  /**
   * Must run on the main thread; if a lookup fails part way, the earlier buttons stay bound and
   * the later ones are never touched.
   */
  @UiThread
  public MainBottomBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this field and method named in its
    // message, when the id is absent under source; castView throws if the found view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.nonefilterbutton, "field 'nonefilterbutton' and method 'onNoneFilterClicked'");
    target.nonefilterbutton = Utils.castView(view, R.id.nonefilterbutton, "field 'nonefilterbutton'", TextView.class);
    noneFilterButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the first is handled and re-enabled
    // on the main thread, so rapid repeated taps run onNoneFilterClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onNoneFilterClicked();
      }
    });
    // The remaining six buttons repeat the same find, cast, store and listen steps, each with its
    // own id and handler.
    view = Utils.findRequiredView(source, R.id.filterbutton, "field 'filterbutton' and method 'onFilterClicked'");
    target.filterbutton = Utils.castView(view, R.id.filterbutton, "field 'filterbutton'", TextView.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.adjustbutton, "field 'adjustbutton' and method 'onAdjustClicked'");
    target.adjustbutton = Utils.castView(view, R.id.adjustbutton, "field 'adjustbutton'", TextView.class);
    adjustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onAdjustClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lightshadowbutton, "field 'lightshadowbutton' and method 'onLightShadowClicked'");
    target.lightshadowbutton = Utils.castView(view, R.id.lightshadowbutton, "field 'lightshadowbutton'", TextView.class);
    lightShadowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onLightShadowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorfilterbutton, "field 'colorfilterbutton' and method 'onColorFilterClicked'");
    target.colorfilterbutton = Utils.castView(view, R.id.colorfilterbutton, "field 'colorfilterbutton'", TextView.class);
    colorFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onColorFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vignettefilterbutton, "field 'vignettefilterbutton' and method 'onVignetteFilterClicked'");
    target.vignettefilterbutton = Utils.castView(view, R.id.vignettefilterbutton, "field 'vignettefilterbutton'", TextView.class);
    vignetteFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clickedView) {
        target.onVignetteFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.grainfilterbutton, "field 'grainfilterbutton' and method 'onGrainFilterClicked'");
    target.grainfilterbutton = Utils.castView(view, R.id.grainfilterbutton, "field 'grainfilterbutton'", TextView.class);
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
    // A second unbind fails here, before the view fields below could be dereferenced while null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first so the target no longer holds the button views.
    target.nonefilterbutton = null;
    target.filterbutton = null;
    target.adjustbutton = null;
    target.lightshadowbutton = null;
    target.colorfilterbutton = null;
    target.vignettefilterbutton = null;
    target.grainfilterbutton = null;

    // Listener removal must go through the saved views because the target fields were just nulled;
    // it also stops the anonymous listeners, which capture target, from keeping it reachable
    // through the views.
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

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
