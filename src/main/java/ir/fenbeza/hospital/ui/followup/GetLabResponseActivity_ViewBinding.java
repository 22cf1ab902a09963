/*
 * Binds the code input and progress bar of GetLabResponseActivity to its fields, and clears those
 * fields on unbind.
 */
package ir.fenbeza.hospital.ui.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class GetLabResponseActivity_ViewBinding implements Unbinder {
  private GetLabResponseActivity target;

  public GetLabResponseActivity_ViewBinding(GetLabResponseActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GetLabResponseActivity_ViewBinding(GetLabResponseActivity target, View source) {
    this.target = target;

    // A required lookup, so a missing id or a wrong view type fails at bind time.
    target.mFollowupCode = Utils.findRequiredViewAsType(source, R.id.followupCode, "field 'mFollowupCode'", EditText.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GetLabResponseActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowupCode = null;
    target.mProgressbar = null;
  }
}
