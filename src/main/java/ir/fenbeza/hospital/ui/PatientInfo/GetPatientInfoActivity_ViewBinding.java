/*
 * Fills each view field of GetPatientInfoActivity by id from a root view and clears them on
 * unbind. Every lookup is required: a missing id or a view of another class fails at once with a
 * message naming the field, so the layout must contain all seventeen views, the one bound to
 * mFakeEditText included. The one-argument constructor searches the activity's whole window, so it
 * must run after setContentView has inflated the layout.
 */
package ir.fenbeza.hospital.ui.PatientInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class GetPatientInfoActivity_ViewBinding implements Unbinder {
  private GetPatientInfoActivity target;

  public GetPatientInfoActivity_ViewBinding(GetPatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The assignment order carries no meaning, since each field depends only on its own id.
   */
  public GetPatientInfoActivity_ViewBinding(GetPatientInfoActivity target, View source) {
    this.target = target;

    // Each call finds the view, checks its class and casts it; the quoted field name appears only
    // in the failure message.
    target.mFakeEditText = Utils.findRequiredViewAsType(source, R.id.fake_edit_text, "field 'mFakeEditText'", EditText.class);
    target.mReserveType = Utils.findRequiredViewAsType(source, R.id.reserve_type_switch, "field 'mReserveType'", Switch.class);
    target.mPatientInfoContainer = Utils.findRequiredViewAsType(source, R.id.get_patient_info_layout, "field 'mPatientInfoContainer'", LinearLayout.class);
    target.mPatientIdContainer = Utils.findRequiredViewAsType(source, R.id.get_patient_id_layout, "field 'mPatientIdContainer'", LinearLayout.class);
    target.mPatientId = Utils.findRequiredViewAsType(source, R.id.patient_id, "field 'mPatientId'", EditText.class);
    target.mPatientMobile = Utils.findRequiredViewAsType(source, R.id.patient_mobile, "field 'mPatientMobile'", EditText.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
    target.mFatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'mFatherName'", EditText.class);
    target.mNationalCode = Utils.findRequiredViewAsType(source, R.id.national_code, "field 'mNationalCode'", EditText.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", RadioGroup.class);
    target.mGenderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'mGenderMale'", RadioButton.class);
    target.mGenderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'mGenderFemale'", RadioButton.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  /**
   * Single use: the saved target is cleared first, so a second call finds null and throws rather
   * than touching the activity again.
   */
  @Override
  public void unbind() {
    GetPatientInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any later use of one of
    // them throws NullPointerException.
    target.mFakeEditText = null;
    target.mReserveType = null;
    target.mPatientInfoContainer = null;
    target.mPatientIdContainer = null;
    target.mPatientId = null;
    target.mPatientMobile = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mFatherName = null;
    target.mNationalCode = null;
    target.mGender = null;
    target.mGenderMale = null;
    target.mGenderFemale = null;
    target.mAge = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mProgressbar = null;
  }
}
