/*
 * Connects the two views GetAppointmentCodeActivity needs, the code input and the progress bar, to
 * its fields, and clears them again on unbind.
 */
package ir.fenbeza.hospital.ui.followup;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class GetAppointmentCodeActivity_ViewBinding implements Unbinder {
  private GetAppointmentCodeActivity target;

  public GetAppointmentCodeActivity_ViewBinding(GetAppointmentCodeActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GetAppointmentCodeActivity_ViewBinding(GetAppointmentCodeActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without this id or with a view of another type fails here
    // rather than later.
    target.mFollowupCode = Utils.findRequiredViewAsType(source, R.id.followupCode, "field 'mFollowupCode'", EditText.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GetAppointmentCodeActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowupCode = null;
    target.mProgressbar = null;
  }
}
