/*
 * Two-step lookup screen. It reads a follow-up code typed by the user, checks it locally, and asks
 * the backend for the matching Appointment. On success it opens ShowAppointmentActivity with the
 * appointment and this screen's title. ButterKnife.bind in onCreate must fill the input and
 * progress-bar fields before onOkButtonClick uses them, and the backend client is created once in
 * onCreate.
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
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GetAppointmentCodeActivity extends AppCompatActivity {
    public static final String ActivityTitle_Key = "ActivityTitle";
    /**
     * Created once in onCreate and used by every OK click.
     */
    BackendApi backendApi;
    /**
     * Filled by ButterKnife.bind in onCreate, via GetAppointmentCodeActivity_ViewBinding; null
     * before that call.
     */
    EditText mFollowupCode;
    ProgressBar mProgressbar;
    /**
     * Kept as a field so it can be passed on to ShowAppointmentActivity, which keeps the same
     * title.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_appointment_code);
        setSupportActionBar(findViewById(R.id.toolbar));

        // A caller may pass its own title under ActivityTitle_Key. A missing or empty extra falls
        // back to the default follow-up title string.
        title = getIntent().getStringExtra(ActivityTitle_Key);
        if (TextUtils.isEmpty(title))
            title = getString(R.string.title_followup_appointment);
        setTitle(title);

        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout.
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
        // Every item is reported as handled, including items other than action_back.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Click handler for the OK button. It does nothing when the form is invalid; otherwise it
     * shows the progress bar and sends one asynchronous request.
     */
    public void onOkButtonClick(View btn) {
        if (!isValidForm()) return;

        String id = mFollowupCode.getText().toString();
        mProgressbar.setVisibility(View.VISIBLE);
        // Retrofit calls these callbacks on the main thread on Android, so the toasts and view
        // changes below run there.
        backendApi.getAppointment(id).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                mProgressbar.setVisibility(View.GONE);
                // Any non-2xx HTTP status gets the same message as a network failure.
                if (!response.isSuccessful()) {
                    Toast.makeText(GetAppointmentCodeActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                Appointment app = response.body();
                // A successful reply with an empty body means the code matched no appointment.
                if (app == null) {
                    Toast.makeText(GetAppointmentCodeActivity.this, R.string.error_appointment_not_found, Toast.LENGTH_LONG).show();
                    return;
                }

                Intent i = new Intent(GetAppointmentCodeActivity.this, ShowAppointmentActivity.class);
                i.putExtra(ShowAppointmentActivity.Appointment_Key, app);
                i.putExtra(ShowAppointmentActivity.ActivityTitle_Key, title);
                startActivity(i);
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(GetAppointmentCodeActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only for non-empty input of exactly 12 characters. For example, "12345" has
     * length 5, so the field shows an error, takes focus, and the method returns false.
     */
    private boolean isValidForm() {
        final boolean TextIsEmpty = TextUtils.isEmpty(mFollowupCode.getText());

        boolean cancel = false;//should cancel operation
        View focusView = null;//input field to focus
        //Check input text
        if (TextIsEmpty) {
            mFollowupCode.setError(getString(R.string.error_followup_code_is_empty));
            focusView = mFollowupCode;
            cancel = true;
        } else if (mFollowupCode.getText().length() != 12) {
            mFollowupCode.setError(getString(R.string.error_patientid_is_not_valid));
            focusView = mFollowupCode;
            cancel = true;
        }
        // focusView is set whenever cancel is true, so a rejected field always gets focus.
        if (cancel && focusView != null)
            focusView.requestFocus();
        return !cancel;
    }
}
