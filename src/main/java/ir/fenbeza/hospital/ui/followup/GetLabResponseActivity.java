/*
 * Lab-result lookup screen. It checks the typed tracking code, fetches a LabResult from the
 * backend, and passes the separate report fields as string extras to ShowLabResponseActivity.
 * Views are bound in onCreate before onOkButtonClick can use them. This activity closes itself
 * once a result is found.
 */
package ir.fenbeza.hospital.ui.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.LabResult;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GetLabResponseActivity extends AppCompatActivity {
    public static final String ActivityTitle_Key = "ActivityTitle";
    /**
     * Created once in onCreate and shared by every OK click.
     */
    BackendApi backendApi;
    /**
     * Filled by ButterKnife.bind through GetLabResponseActivity_ViewBinding; unusable before
     * onCreate binds it.
     */
    EditText mFollowupCode;
    ProgressBar mProgressbar;
    /**
     * Either the caller's title or the default lab-response title; used only for this screen's
     * title bar.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_lab_response);
        setSupportActionBar(findViewById(R.id.toolbar));

        // A missing or empty ActivityTitle extra falls back to the lab-response title string.
        title = getIntent().getStringExtra(ActivityTitle_Key);
        if(TextUtils.isEmpty(title))
            title = getString(R.string.title_followup_lab_response);
        setTitle(title);

        // setLayoutDirection is available only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Must follow setContentView, so that the inflated layout holds the views being bound.
        ButterKnife.bind(this);
        backendApi = ApiUtils.getBackendApi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item; only action_back closes the screen.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to the views in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Click handler for the OK button. An invalid form stops here; otherwise the progress bar
     * stays visible until one of the callbacks hides it.
     */
    public void onOkButtonClick(View btn) {
        if (!isValidForm()) return;

        String num = mFollowupCode.getText().toString();
        mProgressbar.setVisibility(View.VISIBLE);
        backendApi.getLabResult(num).enqueue(new Callback<LabResult>() {
            @Override
            public void onResponse(Call<LabResult> call, Response<LabResult> response) {
                mProgressbar.setVisibility(View.GONE);
                // HTTP error statuses share the connection-failure message with onFailure.
                if (!response.isSuccessful()) {
                    Toast.makeText(GetLabResponseActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                LabResult res = response.body();

                // All three checks lead to "not found": no body, a success flag of false, or no
                // result object. The getters below rely on getResult() being non-null.
                if(res == null || res.isSuccess() == false || res.getResult() == null){
                    Toast.makeText(GetLabResponseActivity.this, R.string.error_lab_result_not_found, Toast.LENGTH_LONG).show();
                    return;
                }

                // finish() only schedules this activity to close, so the startActivity below still
                // runs. Pressing Back from the report then skips this screen.
                finish();
                Intent i = new Intent(GetLabResponseActivity.this,ShowLabResponseActivity.class);
                // The report's title is the result's part name, not this screen's title.
                i.putExtra(ShowLabResponseActivity.ActivityTitle_Key,res.getResult().getPartName());
                i.putExtra(ShowLabResponseActivity.Paper_Code_Key,res.getResult().getPaperCode());
                // The patient-name extra is the result object's toString() text.
                i.putExtra(ShowLabResponseActivity.Patient_Name_Key,res.getResult().toString());
                i.putExtra(ShowLabResponseActivity.Patient_Age_Key,res.getResult().getAge());
                i.putExtra(ShowLabResponseActivity.Paper_Date_Key,res.getResult().getPaperDate());
                i.putExtra(ShowLabResponseActivity.Doctor_Name_Key,res.getResult().getDoctorName());
                i.putExtra(ShowLabResponseActivity.N_Doctor_Name_Key,res.getResult().getnDoctorName());
                i.putExtra(ShowLabResponseActivity.Html_Report_Key,res.getResult().getHtmlReport());
                startActivity(i);
            }

            @Override
            public void onFailure(Call<LabResult> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(GetLabResponseActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Accepts any non-empty code of up to 10 characters. An 11-character code fails the length
     * check, gets the invalid-id error and focus, and returns false; a 1-character code passes.
     */
    private boolean isValidForm() {
        final boolean TextIsEmpty = TextUtils.isEmpty(mFollowupCode.getText());

        boolean cancel = false;//should cancel operation
        View focusView = null;//input field to focus
        //Check input text
        if(TextIsEmpty) {
            //set error text
            mFollowupCode.setError(getString(R.string.error_tracking_code_is_empty));
            //set field to focus view
            focusView = mFollowupCode;
            //set cancel operation
            cancel = true;
        } else if(mFollowupCode.getText().length() > 10){
            mFollowupCode.setError(getString(R.string.error_lab_result_id_is_not_valid));
            focusView = mFollowupCode;
            cancel = true;
        }
        // cancel and focusView are always set together, so a rejected field always gets focus.
        if (cancel && focusView != null)
            focusView.requestFocus();
        return !cancel;//is valid form?
    }
}
