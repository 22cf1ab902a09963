/*
 * Wires eight views of a lab-response screen into the package-visible fields of
 * ShowLabResponseActivity, and clears them again. The constructor looks each view up by resource
 * id under a root view. unbind nulls the same eight fields so the activity stops holding on to
 * them.
 */
package ir.fenbeza.hospital.ui.followup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class ShowLabResponseActivity_ViewBinding implements Unbinder {
  private ShowLabResponseActivity target;

  @UiThread
  public ShowLabResponseActivity_ViewBinding(ShowLabResponseActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowLabResponseActivity_ViewBinding(ShowLabResponseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    target.mPaperCode = Utils.findRequiredViewAsType(source, R.id.paperCode, "field 'mPaperCode'", TextView.class);
    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'mPatientName'", TextView.class);
    target.mPatientAge = Utils.findRequiredViewAsType(source, R.id.patientAge, "field 'mPatientAge'", TextView.class);
    target.mPaperDate = Utils.findRequiredViewAsType(source, R.id.paperDate, "field 'mPaperDate'", TextView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'mDoctorName'", TextView.class);
    target.mNDoctorName = Utils.findRequiredViewAsType(source, R.id.nDoctorName, "field 'mNDoctorName'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowLabResponseActivity target = this.target;
    // A second unbind is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mPaperCode = null;
    target.mPatientName = null;
    target.mPatientAge = null;
    target.mPaperDate = null;
    target.mDoctorName = null;
    target.mNDoctorName = null;
    target.mProgressbar = null;
  }
}
