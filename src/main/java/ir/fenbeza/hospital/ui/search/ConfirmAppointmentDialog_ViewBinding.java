/*
 * Fills the ten view fields of a ConfirmAppointmentDialog from the inflated dialog layout when it
 * is built, and sets them back to null on unbind. Each lookup goes through ButterKnife's
 * required-view helpers, so a missing id or a view of the wrong type fails at construction, before
 * the dialog fills in any values.
 */
package ir.fenbeza.hospital.ui.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class ConfirmAppointmentDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it becomes null on unbind, and a later unbind detects that null and
   * throws.
   */
  private ConfirmAppointmentDialog target;

  public ConfirmAppointmentDialog_ViewBinding(ConfirmAppointmentDialog target, View source) {
    this.target = target;

    target.mDoctorFullName = Utils.findRequiredViewAsType(source, R.id.doctorFullName, "field 'mDoctorFullName'", TextView.class);
    target.mClinicGroup = Utils.findRequiredViewAsType(source, R.id.clincGroup, "field 'mClinicGroup'", TextView.class);
    target.mClinic = Utils.findRequiredViewAsType(source, R.id.clinic, "field 'mClinic'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mShiftName = Utils.findRequiredViewAsType(source, R.id.shiftName, "field 'mShiftName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // The divider is bound as a plain View because only its visibility is changed, so no type
    // check is done.
    target.mExplainDivider = Utils.findRequiredView(source, R.id.explainDivider, "field 'mExplainDivider'");
    target.mExplainLabel = Utils.findRequiredViewAsType(source, R.id.explainLabel, "field 'mExplainLabel'", TextView.class);
    target.mExplainText = Utils.findRequiredViewAsType(source, R.id.explainText, "field 'mExplainText'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConfirmAppointmentDialog target = this.target;
    // A second unbind throws instead of nulling fields on a dialog that may have been bound again
    // since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the inflated views, so they can be
    // released while the fragment object is kept.
    target.mDoctorFullName = null;
    target.mClinicGroup = null;
    target.mClinic = null;
    target.mDate = null;
    target.mShiftName = null;
    target.mTime = null;
    target.mExplainDivider = null;
    target.mExplainLabel = null;
    target.mExplainText = null;
    target.mProgressbar = null;
  }
}
