/*
 * Shows a scrolling list of insurance companies fetched from the backend, with a progress bar
 * while loading, a toast on failure and an empty-state card when the server returns no entries.
 * onCreate binds the views, sets the toolbar, title and right-to-left layout, gets the BackendApi
 * and a layout manager, then calls GetInsuranceCompanies, which enqueues the request. The Retrofit
 * callback hides the progress bar in every outcome, builds a fresh InsuranceCompanyListItemAdapter
 * from the body and toggles noEntryCardView by list size. The base context is wrapped by
 * Calligraphy before the activity creates its views.
 */
package ir.fenbeza.hospital.ui.InsuranceCompanyInfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.InsuranceCompany;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InsuranceCompanyInfoActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until that call.
     */
    @BindView(R.id.listRecyclerView)
    RecyclerView mListRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;
    @BindView(R.id.no_entry_card_view)
    CardView noEntryCardView;
    @BindView(R.id.error_icon)
    ImageView errorIcon;

    /**
     * Taken once in onCreate and handed on to the adapter.
     */
    BackendApi backendApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_company_info);

        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout; the errorIcon call below depends on it.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // SRC_ATOP paints the red over the icon's own pixels only, keeping its transparent areas.
        errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);
        setTitle(R.string.InsuranceCompany_Info);

        // setLayoutDirection exists only from API 17, so older devices keep the default direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        backendApi = ApiUtils.getBackendApi();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // LinearLayoutManager built this way lays rows out vertically.
        mListRecyclerView.setLayoutManager(linearLayoutManager);

        GetInsuranceCompanies();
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

    private void GetInsuranceCompanies() {

        mProgressbar.setVisibility(View.VISIBLE);

        // enqueue runs the request in the background and delivers onResponse or onFailure on the
        // main thread, so views can be changed directly inside them.
        backendApi.getInsuranceCompanies().enqueue(new Callback<List<InsuranceCompany>>() {
            @Override
            public void onResponse(Call<List<InsuranceCompany>> call, Response<List<InsuranceCompany>> response) {

                mProgressbar.setVisibility(View.GONE);
                // A non-2xx HTTP code is reported as a connection failure, and the list and empty
                // card are left as they were.
                if (!response.isSuccessful()) {

                    Toast.makeText(InsuranceCompanyInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                List<InsuranceCompany> insuranceCompanies = response.body();

                // Each load attaches a new adapter, replacing any earlier one.
                InsuranceCompanyListItemAdapter insuranceCompanyListItemAdapter = new InsuranceCompanyListItemAdapter(InsuranceCompanyInfoActivity.this, insuranceCompanies, backendApi);

                mListRecyclerView.setAdapter(insuranceCompanyListItemAdapter);

                // Example: a body of [] shows the empty-state card, while three companies hide it.
                if (insuranceCompanies.size() == 0)
                    noEntryCardView.setVisibility(View.VISIBLE);
                else {
                    noEntryCardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<InsuranceCompany>> call, Throwable t) {
                // Reached when no HTTP response arrived at all, such as a network error.
                Toast.makeText(InsuranceCompanyInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy handle the fonts of every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    private void ShowToastIfEmpty(View view) {
        Spinner spinner = (Spinner) view;

        // A toast is shown only for a spinner with nothing selected, and the message depends on
        // which spinner id it is.
        if (spinner != null && spinner.getSelectedItem() == null) {
            if (spinner.getId() == R.id.clinics)
                Toast.makeText(this, R.string.error_select_clinic_group_first, Toast.LENGTH_SHORT).show();

            if (spinner.getId() == R.id.doctors)
                Toast.makeText(this, R.string.error_select_clinic_group_and_clinic_first, Toast.LENGTH_SHORT).show();
        }

    }
}
