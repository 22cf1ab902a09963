/*
 * Fills the nine view fields of a SurgeryRequestDetailDialog from an inflated view tree when it is
 * built, and sets them back to null on unbind. Each lookup goes through ButterKnife's
 * required-view helpers, so a missing id or a view of the wrong type fails at construction instead
 * of leaving a null field.
 */
package ir.fenbeza.hospital.ui.request;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class SurgeryRequestDetailDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are bound; it is set to null on unbind, and that null marks the
   * binding as already used.
   */
  private SurgeryRequestDetailDialog target;

  public SurgeryRequestDetailDialog_ViewBinding(SurgeryRequestDetailDialog target, View source) {
    this.target = target;

    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", TextView.class);
    target.mSurgery = Utils.findRequiredViewAsType(source, R.id.surgery, "field 'mSurgery'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mSurgeryDate = Utils.findRequiredViewAsType(source, R.id.surgery_date, "field 'mSurgeryDate'", TextView.class);
    target.mSurgeryTime = Utils.findRequiredViewAsType(source, R.id.surgery_time, "field 'mSurgeryTime'", TextView.class);
    // The divider is bound as a plain View because only its visibility is needed, so no cast is
    // checked.
    target.mExplainDivider = Utils.findRequiredView(source, R.id.explainDivider, "field 'mExplainDivider'");
    target.mExplainLabel = Utils.findRequiredViewAsType(source, R.id.explainLabel, "field 'mExplainLabel'", TextView.class);
    target.mExplainText = Utils.findRequiredViewAsType(source, R.id.explainText, "field 'mExplainText'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SurgeryRequestDetailDialog target = this.target;
    // A second unbind throws here instead of clearing fields on a dialog that may already be bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the views, so the view tree can be
    // released while the dialog object lives on.
    target.mPatientName = null;
    target.mSurgery = null;
    target.mDate = null;
    target.mSurgeryDate = null;
    target.mSurgeryTime = null;
    target.mExplainDivider = null;
    target.mExplainLabel = null;
    target.mExplainText = null;
    target.mProgressbar = null;
  }
}
