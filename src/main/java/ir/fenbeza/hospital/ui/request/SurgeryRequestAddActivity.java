/*
 * Collects a patient's details and a chosen surgery in a form, then hands them to the scheduling
 * screen. On start the activity binds its views and loads surgery types from the backend into the
 * first spinner. Each type selection resets the chosen surgery and loads that type's surgeries
 * into the second spinner. The spinner listeners keep selectedSurgeryType and selectedSurgery
 * current, and both isFormValid and fillSurgeryRequest read them. The OK button validates the
 * form, builds an AddSurgeryRequest and opens ScheduleActivity for a result; a RESULT_OK reply
 * closes this form.
 */
package ir.fenbeza.hospital.ui.request;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.model.Surgery;
import ir.fenbeza.hospital.model.SurgeryType;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.Schedule.ScheduleActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SurgeryRequestAddActivity extends AppCompatActivity {

    BackendApi backendApi;
    /**
     * Request code passed with the ScheduleActivity launch and matched again in onActivityResult,
     * so the two uses must stay equal.
     */
    static final Integer ADD_SURGERY_REQUEST_CODE = 100;
    @BindView(R.id.first_name)
    EditText mFirstName;
    @BindView(R.id.last_name)
    EditText mLastName;
    @BindView(R.id.father_name)
    EditText mFatherName;
    @BindView(R.id.gender)
    RadioGroup mGender;
    @BindView(R.id.gender_male)
    RadioButton mGenderMale;
    @BindView(R.id.gender_female)
    RadioButton mGenderFemale;
    @BindView(R.id.age)
    EditText mAge;
    @BindView(R.id.cellphone)
    EditText mCellphone;
    @BindView(R.id.surgery_type)
    Spinner mSurgeryType;
    @BindView(R.id.surgery)
    Spinner mSurgery;
    @BindView(R.id.equipment)
    EditText mEquipment;

    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;

    /**
     * Set only by the type spinner's listener; it stays null until the type list has loaded and a
     * selection has been reported.
     */
    private SurgeryType selectedSurgeryType;

    /**
     * Set by the surgery spinner's listener and cleared at the start of every bindSurgerySpinner
     * call.
     */
    private Surgery selectedSurgery;

    /**
     * Holds the last request built by onOkButtonClick.
     */
    AddSurgeryRequest surgeryRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgery_request_add);
        setTitle(R.string.add_surgery_request_activity_title);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setLayoutDirection exists only from API 17, so older devices keep the default direction,
        // while newer ones lay out the whole window right to left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Must come after setContentView, since the views are looked up in the window's content,
        // and before bindSurgeryTypesSpinner, which uses mProgressbar and mSurgeryType.
        ButterKnife.bind(this);

        backendApi = ApiUtils.getBackendApi();

        bindSurgeryTypesSpinner();
    }

    /**
     * Fetches the surgery types asynchronously with the shared token; the progress bar stays
     * visible until Retrofit reports either a response or a failure.
     */
    private void bindSurgeryTypesSpinner() {
        mProgressbar.setVisibility(View.VISIBLE);
        Call<List<SurgeryType>> call = backendApi.getSurgeryTypes(ApiUtils.token);
        call.enqueue(new Callback<List<SurgeryType>>() {
            @Override
            public void onResponse(Call<List<SurgeryType>> call, Response<List<SurgeryType>> response) {
                mProgressbar.setVisibility(View.GONE);
                // A non-2xx HTTP status lands here rather than in onFailure, so both get the same
                // connection-error toast, and the spinner keeps whatever adapter it had.
                if (!response.isSuccessful()) {
                    Toast.makeText(SurgeryRequestAddActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<SurgeryType> surgeryTypes = new ArrayList<>();
                // A placeholder with id 0 goes first, so real types start at position 1; a
                // response of three types gives a four-item adapter with the types at positions 1
                // to 3.
                surgeryTypes.add(new SurgeryType(0, getString(R.string.Select_One)));
                surgeryTypes.addAll(response.body());
                ArrayAdapter<SurgeryType> adapter = new ArrayAdapter<SurgeryType>(SurgeryRequestAddActivity.this, R.layout.simple_spinner_item, surgeryTypes);
                mSurgeryType.setAdapter(adapter);
                // Android spinners also report their initial selection after layout, so this
                // listener can run for position 0 without a user tap.
                mSurgeryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each reported selection starts a fresh surgeries load through
                        // bindSurgerySpinner.
                        selectedSurgeryType = (SurgeryType) parent.getItemAtPosition(position);
                        bindSurgerySpinner(selectedSurgeryType);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onFailure(Call<List<SurgeryType>> call, Throwable t) {
                Toast.makeText(SurgeryRequestAddActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refreshes the second spinner for the given type: a missing or empty type gets a
     * placeholder-only list without any network call, and otherwise the type's surgeries are
     * fetched by id.
     */
    private void bindSurgerySpinner(SurgeryType surgeryType) {
        // A surgery chosen under an earlier type no longer counts.
        selectedSurgery = null;
        if (surgeryType == null || surgeryType.isEmpty()) {
            List<Surgery> surgeries = new ArrayList<>();
            surgeries.add(new Surgery(0, getString(R.string.Select_One)));
            ArrayAdapter<Surgery> adapter = new ArrayAdapter<Surgery>(this, R.layout.simple_spinner_item, surgeries);
            // No listener is attached on this path, so selectedSurgery stays null.
            mSurgery.setAdapter(adapter);
            return;
        }
        mProgressbar.setVisibility(View.VISIBLE);
        // The selected type's id is passed to the backend to pick that type's surgeries.
        Call<List<Surgery>> call = backendApi.getSurgeries(ApiUtils.token, surgeryType.getId());
        call.enqueue(new Callback<List<Surgery>>() {
            @Override
            public void onResponse(Call<List<Surgery>> call, Response<List<Surgery>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(SurgeryRequestAddActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<Surgery> surgeries = new ArrayList<>();
                // Same placeholder scheme as the type list: id 0 at position 0, and real surgeries
                // from position 1.
                surgeries.add(new Surgery(0, getString(R.string.Select_One)));
                surgeries.addAll(response.body());
                ArrayAdapter<Surgery> adapter = new ArrayAdapter<Surgery>(SurgeryRequestAddActivity.this, R.layout.simple_spinner_item, surgeries);
                mSurgery.setAdapter(adapter);
                // Each successful load installs a fresh listener that records the picked Surgery,
                // placeholder included; isFormValid later rejects a null or empty one.
                mSurgery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedSurgery = (Surgery) parent.getItemAtPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Shows a fixed message when the spinner reports that nothing is selected.
                        Toast.makeText(SurgeryRequestAddActivity.this, "انتخای کنید", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<List<Surgery>> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(SurgeryRequestAddActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu comes from internal_activity; only action_back is acted on below.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so inflated views pick up its configured fonts; this
        // has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, including ids other than
        // action_back.
        int id = item.getItemId();

        if (id == R.id.action_back) {
            finish();
        }
        return true;
    }

    /**
     * Click handler for the OK button; it stops at the first validation failure without building
     * anything.
     */
    public void onOkButtonClick(View view) {
        if (!isFormValid())
            return;

        Intent intent = new Intent(this, ScheduleActivity.class);
        surgeryRequest = fillSurgeryRequest();
        intent.putExtra("request", surgeryRequest);
        // NO_HISTORY keeps ScheduleActivity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, ADD_SURGERY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for this request code closes the form; a cancel or back press from
        // ScheduleActivity returns the user with the fields still filled.
        if (requestCode == ADD_SURGERY_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, so a tap shows at most one
     * error; age and equipment are optional and are never checked.
     */
    private boolean isFormValid() {
        View focusView;
        boolean formIsValid = false;

        if (TextUtils.isEmpty(mFirstName.getText())) {
            mFirstName.setError(getString(R.string.error_first_name_is_empty));
            focusView = mFirstName;
        } else if (TextUtils.isEmpty(mLastName.getText())) {
            mLastName.setError(getString(R.string.error_last_name_is_empty));
            focusView = mLastName;
        } else if (TextUtils.isEmpty(mFatherName.getText())) {
            mFatherName.setError(getString(R.string.error_father_name_is_empty));
            focusView = mFatherName;
        } else if (!mGenderMale.isChecked() && !mGenderFemale.isChecked()) {
            Toast.makeText(getApplicationContext(), R.string.error_gender_is_not_selected, Toast.LENGTH_LONG).show();
            focusView = null;
        } else if (TextUtils.isEmpty(mCellphone.getText())) {
            mCellphone.setError(getString(R.string.error_patientmobile_is_empty));
            focusView = mCellphone;
        } else if (mCellphone.getText().length() != 11) {
            mCellphone.setError(getString(R.string.error_patientmobile_is_not_valid));
            focusView = mCellphone;
        } else if (selectedSurgeryType == null || selectedSurgeryType.isEmpty()) {
            Toast.makeText(this, R.string.error_request_surgery_type_be_selected, Toast.LENGTH_SHORT).show();
            focusView = mSurgeryType;
        } else if (selectedSurgery == null || selectedSurgery.isEmpty()) {
            Toast.makeText(this, R.string.error_request_surgery_be_selected, Toast.LENGTH_SHORT).show();
            focusView = mSurgery;
        } else {
            formIsValid = true;
            focusView = null;
        }

        // Only text fields and spinners take focus; a null focusView, as for gender, leaves focus
        // where it was.
        if (!formIsValid && focusView != null) {
            focusView.requestFocus();
        }
        return formIsValid;
    }

    /**
     * Copies the form into a new AddSurgeryRequest; it must only run after isFormValid has passed,
     * since it uses selectedSurgery without a null check.
     */
    private AddSurgeryRequest fillSurgeryRequest() {
        AddSurgeryRequest request = new AddSurgeryRequest();
        request.setFirstName(mFirstName.getText().toString());
        request.setLastName(mLastName.getText().toString());
        request.setFatherName(mFatherName.getText().toString());
        // Validation guarantees that one radio button is checked, so 1 means male and 2 means
        // female.
        request.setGender(mGenderMale.isChecked() ? 1 : 2);
        // Age is set only when typed; Integer.parseInt throws NumberFormatException for text that
        // is not a decimal int, such as a value above 2147483647.
        if (!TextUtils.isEmpty(mAge.getText()))
            request.setAge(Integer.parseInt(mAge.getText().toString()));
        request.setCellphone(mCellphone.getText().toString());
        // Both id and title come from the chosen surgery; the surgery type itself is not copied
        // into the request.
        request.setSurgeryId(selectedSurgery.getId());
        request.setSurgeryTitle(selectedSurgery.getTitle());
        request.setEquipment(mEquipment.getText().toString());
        return request;
    }
}
