/*
 * Connects the nine view fields of DoctorScheduleActivity to their views by id, and clears them
 * again on unbind.
 */
package ir.fenbeza.hospital.ui.DoctorSchedule;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class DoctorScheduleActivity_ViewBinding implements Unbinder {
  private DoctorScheduleActivity target;

  @UiThread
  public DoctorScheduleActivity_ViewBinding(DoctorScheduleActivity target) {
    // Uses the window's decor view as the root, so every bound view is looked up in the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorScheduleActivity_ViewBinding(DoctorScheduleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type, so layout and field types must stay in step.
    target.mPatientInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_patientInfo, "field 'mPatientInfoLayout'", LinearLayout.class);
    target.mPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mPatientName'", TextView.class);
    target.mClinicGroups = Utils.findRequiredViewAsType(source, R.id.clinicGroups, "field 'mClinicGroups'", Spinner.class);
    target.mClinics = Utils.findRequiredViewAsType(source, R.id.clinics, "field 'mClinics'", Spinner.class);
    target.mDoctors = Utils.findRequiredViewAsType(source, R.id.doctors, "field 'mDoctors'", Spinner.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'mListRecyclerView'", RecyclerView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.noEntryCardView = Utils.findRequiredViewAsType(source, R.id.no_entry_card_view, "field 'noEntryCardView'", CardView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoctorScheduleActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientInfoLayout = null;
    target.mPatientName = null;
    target.mClinicGroups = null;
    target.mClinics = null;
    target.mDoctors = null;
    target.mListRecyclerView = null;
    target.mProgressbar = null;
    target.noEntryCardView = null;
    target.errorIcon = null;
  }
}
