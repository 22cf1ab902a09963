/*
 * Connects ScheduleAddDialog's view fields to the inflated dialog layout and releases them again.
 * ButterKnife.bind in the dialog creates it with the root view, and unbind clears the references
 * and may run only once.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class ScheduleAddDialog_ViewBinding implements Unbinder {
  private ScheduleAddDialog target;

  @UiThread
  public ScheduleAddDialog_ViewBinding(ScheduleAddDialog target, View source) {
    this.target = target;

    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", TextView.class);
    target.mSurgery = Utils.findRequiredViewAsType(source, R.id.surgery, "field 'mSurgery'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mSurgeryDate = Utils.findRequiredViewAsType(source, R.id.surgery_date, "field 'mSurgeryDate'", TextView.class);
    target.mSurgeryTime = Utils.findRequiredViewAsType(source, R.id.surgery_time, "field 'mSurgeryTime'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAddDialog target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog release its views while the fragment object itself stays
    // alive.
    target.mPatientName = null;
    target.mSurgery = null;
    target.mDate = null;
    target.mSurgeryDate = null;
    target.mSurgeryTime = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mProgressbar = null;
  }
}
