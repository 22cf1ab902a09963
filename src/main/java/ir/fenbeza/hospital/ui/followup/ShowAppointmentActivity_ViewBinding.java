/*
 * Binds the twelve views of ShowAppointmentActivity to its fields: the appointment details, the
 * schedule-note group and the progress bar. It clears every one of them on unbind.
 */
package ir.fenbeza.hospital.ui.followup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class ShowAppointmentActivity_ViewBinding implements Unbinder {
  private ShowAppointmentActivity target;

  public ShowAppointmentActivity_ViewBinding(ShowAppointmentActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails here, at bind time.
   */
  public ShowAppointmentActivity_ViewBinding(ShowAppointmentActivity target, View source) {
    this.target = target;

    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'mPatientName'", TextView.class);
    target.mDoctorFullName = Utils.findRequiredViewAsType(source, R.id.doctorFullName, "field 'mDoctorFullName'", TextView.class);
    // The layout id is spelled clincGroup; renaming it on only one side would break this lookup.
    target.mClinicGroup = Utils.findRequiredViewAsType(source, R.id.clincGroup, "field 'mClinicGroup'", TextView.class);
    target.mClinic = Utils.findRequiredViewAsType(source, R.id.clinic, "field 'mClinic'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mShiftName = Utils.findRequiredViewAsType(source, R.id.shiftName, "field 'mShiftName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mFollowupCode = Utils.findRequiredViewAsType(source, R.id.followUpCode, "field 'mFollowupCode'", TextView.class);
    // The divider is only shown or hidden, never cast to a subtype, so a plain View lookup is
    // enough.
    target.mExplainDivider = Utils.findRequiredView(source, R.id.explainDivider, "field 'mExplainDivider'");
    target.mExplainLabel = Utils.findRequiredViewAsType(source, R.id.explainLabel, "field 'mExplainLabel'", TextView.class);
    target.mExplainText = Utils.findRequiredViewAsType(source, R.id.explainText, "field 'mExplainText'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowAppointmentActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity holds no views after
    // unbinding.
    target.mPatientName = null;
    target.mDoctorFullName = null;
    target.mClinicGroup = null;
    target.mClinic = null;
    target.mDate = null;
    target.mShiftName = null;
    target.mTime = null;
    target.mFollowupCode = null;
    target.mExplainDivider = null;
    target.mExplainLabel = null;
    target.mExplainText = null;
    target.mProgressbar = null;
  }
}
