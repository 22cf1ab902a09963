/*
 * Connects SurgeryRequestAddActivity's @BindView fields to their views and later releases them.
 * Each constructor looks up every view by id in a source view and stores it in the activity's
 * matching package-private field, so those fields cannot be private. unbind clears all the same
 * fields along with the stored target, so a second call throws.
 */
package ir.fenbeza.hospital.ui.request;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.fenbeza.hospital.R;

public class SurgeryRequestAddActivity_ViewBinding implements Unbinder {
    private SurgeryRequestAddActivity target;

    @UiThread
    public SurgeryRequestAddActivity_ViewBinding(SurgeryRequestAddActivity target) {
        // The one-argument form searches the window's decor view, so it finds the views only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SurgeryRequestAddActivity_ViewBinding(SurgeryRequestAddActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or names a view of another
        // class; the quoted field name goes into that error message.
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
        target.mFatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'mFatherName'", EditText.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", RadioGroup.class);
        target.mGenderMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'mGenderMale'", RadioButton.class);
        target.mGenderFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'mGenderFemale'", RadioButton.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", EditText.class);
        target.mCellphone = Utils.findRequiredViewAsType(source, R.id.cellphone, "field 'mCellphone'", EditText.class);
        target.mSurgeryType = Utils.findRequiredViewAsType(source, R.id.surgery_type, "field 'mSurgeryType'", Spinner.class);
        target.mSurgery = Utils.findRequiredViewAsType(source, R.id.surgery, "field 'mSurgery'", Spinner.class);
        target.mEquipment = Utils.findRequiredViewAsType(source, R.id.equipment, "field 'mEquipment'", EditText.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurgeryRequestAddActivity target = this.target;
        // target doubles as the bound flag: it is nulled before the fields are cleared, so a
        // repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstName = null;
        target.mLastName = null;
        target.mFatherName = null;
        target.mGender = null;
        target.mGenderMale = null;
        target.mGenderFemale = null;
        target.mAge = null;
        target.mCellphone = null;
        target.mSurgeryType = null;
        target.mSurgery = null;
        target.mEquipment = null;
        target.mProgressbar = null;
    }
}
