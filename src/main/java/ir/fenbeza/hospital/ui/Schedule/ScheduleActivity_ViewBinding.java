/*
 * Connects ScheduleActivity to its layout by looking up each of its ten view fields by id and
 * casting it to the declared type. The single-argument constructor searches the activity's decor
 * view, and the other constructor searches a given view. unbind nulls the same fields and may be
 * called only once.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", TextView.class);
    target.mDepartments = Utils.findRequiredViewAsType(source, R.id.departments, "field 'mDepartments'", Spinner.class);
    target.imgCalendar = Utils.findRequiredViewAsType(source, R.id.imgCalendar, "field 'imgCalendar'", ImageView.class);
    target.mSurgeryDate = Utils.findRequiredViewAsType(source, R.id.surgeryDate, "field 'mSurgeryDate'", TextView.class);
    target.mDoctors = Utils.findRequiredViewAsType(source, R.id.doctors, "field 'mDoctors'", TextView.class);
    target.imgDoctors = Utils.findRequiredViewAsType(source, R.id.imgDoctors, "field 'imgDoctors'", ImageView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.noEntryCardView = Utils.findRequiredViewAsType(source, R.id.no_entry_card_view, "field 'noEntryCardView'", CardView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call is rejected even if clearing the
    // fields fails.
    this.target = null;

    target.mPatientName = null;
    target.mDepartments = null;
    target.imgCalendar = null;
    target.mSurgeryDate = null;
    target.mDoctors = null;
    target.imgDoctors = null;
    target.mListRecyclerView = null;
    target.mProgressbar = null;
    target.noEntryCardView = null;
    target.errorIcon = null;
  }
}
