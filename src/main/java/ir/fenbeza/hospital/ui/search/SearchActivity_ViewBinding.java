/*
 * Fills SearchActivity's view fields by ID, and clears them again. The single-argument constructor
 * searches from the activity window's decor view. The two-argument constructor looks up each
 * required view and casts it to its field's type. unbind nulls the same fields and may run only
 * once per binding.
 */
package ir.fenbeza.hospital.ui.search;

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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the decor view covers the whole content view, which has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails if the ID is absent or the view has another class; the quoted field name
    // identifies the field in that error.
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
    SearchActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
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
