/*
 * Binds the content text view and progress bar of HospitalPartInfoActivity by resource id and
 * clears both on unbind. After that, a second unbind throws. ButterKnife.bind(this) in the
 * activity's onCreate is what finds and runs this binding.
 */
package ir.fenbeza.hospital.ui.intro;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class HospitalPartInfoActivity_ViewBinding implements Unbinder {
  private HospitalPartInfoActivity target;

  @UiThread
  public HospitalPartInfoActivity_ViewBinding(HospitalPartInfoActivity target) {
    // The decor view is the search root, so views set by setContentView are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalPartInfoActivity_ViewBinding(HospitalPartInfoActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HospitalPartInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mProgressbar = null;
  }
}
