/*
 * Collects who a booking is for before opening SearchActivity, in one of two modes chosen by the
 * mReserveType switch. With the switch on, the user gives an existing patient id and mobile, and
 * checkPatientId asks the backend for that patient; with it off, the user types personal details
 * and fillPatientInfo builds a Patient locally. onOkButtonClick runs IsFormValid first, which
 * checks only the current mode's fields, then either path puts the Patient into the intent extra
 * "patient" and starts SearchActivity without history. onReserveTypeSwitchClicked keeps the
 * visible form in step with the switch.
 */
package ir.fenbeza.hospital.ui.PatientInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.search.SearchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GetPatientInfoActivity extends AppCompatActivity {
    /**
     * The two forms are alternatives; onReserveTypeSwitchClicked shows one and hides the other.
     */
    @BindView(R.id.get_patient_info_layout)
    LinearLayout mPatientInfoContainer;
    @BindView(R.id.get_patient_id_layout)
    LinearLayout mPatientIdContainer;
    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;
    /**
     * Checked means looking up an existing patient id; unchecked means entering new patient
     * details.
     */
    @BindView(R.id.reserve_type_switch)
    Switch mReserveType;
    @BindView(R.id.patient_id)
    EditText mPatientId;
    @BindView(R.id.patient_mobile)
    EditText mPatientMobile;
    @BindView(R.id.first_name)
    EditText mFirstName;
    @BindView(R.id.last_name)
    EditText mLastName;
    @BindView(R.id.father_name)
    EditText mFatherName;
    @BindView(R.id.national_code)
    EditText mNationalCode;
    @BindView(R.id.gender)
    RadioGroup mGender;
    @BindView(R.id.gender_male)
    RadioButton mGenderMale;
    @BindView(R.id.gender_female)
    RadioButton mGenderFemale;
    @BindView(R.id.age)
    EditText mAge;
    @BindView(R.id.mobile)
    EditText mMobile;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.fake_edit_text)
    EditText mFakeEditText;
    BackendApi backendApi;
    /**
     * Holds the last Patient built or fetched; overwritten on each OK press in details mode or
     * each found lookup.
     */
    Patient patientInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fetched before the layout is set, since only checkPatientId uses it.
        backendApi = ApiUtils.getBackendApi();

        setContentView(R.layout.activity_get_patient_info);

        setTitle(R.string.get_patient_info_activity_title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Binding follows setContentView because it finds its views in the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.internal_activity, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Every item is reported as handled, but only action_back closes the screen.
        if (id == R.id.action_back) {
            finish();
        }

        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy handle the fonts of every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void onReserveTypeSwitchClicked(View v) {
        // The state read here is the one after the click: checked shows the id form and hides the
        // details form.
        if (mReserveType.isChecked()) {
            mPatientIdContainer.setVisibility(View.VISIBLE);
            mPatientInfoContainer.setVisibility(View.GONE);
        } else {
            mPatientIdContainer.setVisibility(View.GONE);
            mPatientInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    public void onOkButtonClick(View v) {
        // On invalid input IsFormValid has already set the error text or toast and the focus.
        if (!IsFormValid())
            return;
        // Lookup mode waits for the server before moving on; details mode starts SearchActivity at
        // once.
        if (mReserveType.isChecked())
            checkPatientId();
        else {
            Intent intent = new Intent(GetPatientInfoActivity.this, SearchActivity.class);
            patientInfo = fillPatientInfo();
            if (patientInfo != null) {
                intent.putExtra("patient", patientInfo);
            }
            // FLAG_ACTIVITY_NO_HISTORY keeps SearchActivity off the back stack once the user
            // leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
    }

    private void checkPatientId() {
        // The id is sent as typed; IsFormValid has already required 12 characters, and the mobile
        // number checked there is not sent.
        String patientId = mPatientId.getText().toString();

        mProgressbar.setVisibility(View.VISIBLE);

        backendApi.getPatient(patientId).enqueue(new Callback<Patient>() {
            @Override
            public void onResponse(Call<Patient> call, Response<Patient> response) {

                mProgressbar.setVisibility(View.GONE);

                // An HTTP error code shows the connection toast; a successful reply with no
                // patient shows the not-found message instead.
                if (!response.isSuccessful()) {
                    Toast.makeText(GetPatientInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // A null body on a successful response is taken to mean the id does not exist.
                if (response.body() != null) {
                    patientInfo = response.body();
                    Intent intent = new Intent(GetPatientInfoActivity.this, SearchActivity.class);
                    if (patientInfo != null)
                        intent.putExtra("patient", patientInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } else {
                    Toast.makeText(GetPatientInfoActivity.this, R.string.error_patient_id_not_exist, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Patient> call, Throwable t) {
                // Reached when no HTTP response arrived, such as a network error; the form stays
                // as it was.
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(GetPatientInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so each press shows at most
     * one error. Example in details mode: first name filled and last name empty gives the
     * last-name error and focus there, and later fields are not checked. Lengths are character
     * counts only here: patient id 12, mobile 11, national code 10.
     */
    private boolean IsFormValid() {

        View focus = null;
        boolean result = true;

        // Only the current mode's fields are checked; whatever is in the hidden form is ignored.
        if (mReserveType.isChecked()) {
            if (TextUtils.isEmpty(mPatientId.getText())) {
                mPatientId.setError(getString(R.string.error_patientid_is_empty));
                result = false;
                focus = mPatientId;
            } else if (mPatientId.getText().length() != 12) {
                mPatientId.setError(getString(R.string.error_patientid_is_not_valid));
                result = false;
                focus = mPatientId;
            } else if (TextUtils.isEmpty(mPatientMobile.getText())) {
                mPatientMobile.setError(getString(R.string.error_patientmobile_is_empty));
                result = false;
                focus = mPatientMobile;
            } else if (mPatientMobile.getText().length() != 11) {
                mPatientMobile.setError(getString(R.string.error_patientmobile_is_not_valid));
                result = false;
                focus = mPatientMobile;
            }
        } else {
            if (TextUtils.isEmpty(mFirstName.getText())) {
                mFirstName.setError(getString(R.string.error_first_name_is_empty));
                result = false;
                focus = mFirstName;
            } else if (TextUtils.isEmpty(mLastName.getText())) {
                mLastName.setError(getString(R.string.error_last_name_is_empty));
                result = false;
                focus = mLastName;
            } else if (TextUtils.isEmpty(mFatherName.getText())) {
                mFatherName.setError(getString(R.string.error_father_name_is_empty));
                result = false;
                focus = mFatherName;
            } else if (TextUtils.isEmpty(mNationalCode.getText())) {
                mNationalCode.setError(getString(R.string.error_patientNationalCode_is_empty));
                result = false;
                focus = mNationalCode;
            } else if (mNationalCode.getText().length() != 10) {
                mNationalCode.setError(getString(R.string.error_patientNationalCode_is_not_valid));
                result = false;
                focus = mNationalCode;
            } else if (!mGenderMale.isChecked() && !mGenderFemale.isChecked()) {
                result = false;
                Toast.makeText(getApplicationContext(), R.string.error_gender_is_not_selected, Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(mMobile.getText())) {
                mMobile.setError(getString(R.string.error_patientmobile_is_empty));
                result = false;
                focus = mMobile;
            } else if (mMobile.getText().length() != 11) {
                mMobile.setError(getString(R.string.error_patientmobile_is_not_valid));
                result = false;
                focus = mMobile;
            }
        }

        // Moves the cursor to the one field that failed.
        if (!result && focus != null)
            focus.requestFocus();

        return result;
    }

    /**
     * Builds a new Patient from the details form; it runs only after IsFormValid passed in that
     * mode, so name, family, father, national code, gender and mobile are filled.
     */
    private Patient fillPatientInfo() {
        Patient patient = new Patient();

        patient.setName(mFirstName.getText().toString());
        patient.setFamily(mLastName.getText().toString());
        patient.setFather(mFatherName.getText().toString());
        patient.setNationalCode(mNationalCode.getText().toString());
        // 1 = male, 2 = female
        patient.setGender(mGenderMale.isChecked() ? 1 : 2);
        // Age is optional: empty gives null rather than 0, otherwise the text is parsed, so "42"
        // becomes 42.
        if (!TextUtils.isEmpty(mAge.getText()))
            patient.setAge(Integer.parseInt(mAge.getText().toString()));
        else
            patient.setAge(null);
        // Email is not validated and may be an empty string.
        patient.setEmailAddress(mEmail.getText().toString());
        patient.setMobileNum(mMobile.getText().toString());
        return patient;
    }
}
