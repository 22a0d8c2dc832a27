/*
 * Binds SaturationActivity's seekbar field to its view. The one-argument constructor searches the
 * activity's decor view. unbind clears both the field and the stored target. A second unbind finds
 * the target null and throws IllegalStateException.
 */
package com.britetix.phptoefect.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.phptoefect.R;

public class SaturationActivity_ViewBinding implements Unbinder {
  private SaturationActivity target;

  @UiThread
  public SaturationActivity_ViewBinding(SaturationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaturationActivity_ViewBinding(SaturationActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SeekBar; the quoted string names the field
    // in that error.
    target.seekbar_saturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekbar_saturation'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaturationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar_saturation = null;
  }
}
