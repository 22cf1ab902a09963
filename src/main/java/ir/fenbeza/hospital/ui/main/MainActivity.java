/*
 * Drives the home screen. onCreate binds the views and creates the HomePresenter, which hands
 * itself back through setPresenter before start() is called. Layout buttons route through
 * onHomeButtonClick to other screens or to openContent. Login stores the token, title and doctor
 * flag in ApiUtils' static fields. Those fields outlive this activity and decide whether onResume
 * and the reservation dialog treat the user as logged in. searchRequests swaps the login form for
 * the staff panel and fills the request list from the server.
 */
package ir.fenbeza.hospital.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.AppContentNames;
import ir.fenbeza.hospital.model.SurgeryRequest;
import ir.fenbeza.hospital.model.User;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.network.RetrofitClient;
import ir.fenbeza.hospital.network.model.LoginUser;
import ir.fenbeza.hospital.ui.AppContents.AppContentActivity;
import ir.fenbeza.hospital.ui.DoctorInfo.DoctorInfoActivity;
import ir.fenbeza.hospital.ui.DoctorSchedule.DoctorScheduleActivity;
import ir.fenbeza.hospital.ui.InsuranceCompanyInfo.InsuranceCompanyInfoActivity;
import ir.fenbeza.hospital.ui.PatientInfo.GetPatientInfoActivity;
import ir.fenbeza.hospital.ui.followup.GetAppointmentCodeActivity;
import ir.fenbeza.hospital.ui.followup.GetLabResponseActivity;
import ir.fenbeza.hospital.ui.home.HomeContract;
import ir.fenbeza.hospital.ui.home.HomePagerItem;
import ir.fenbeza.hospital.ui.home.HomePresenter;
import ir.fenbeza.hospital.ui.home.ViewPagerAdapter;
import ir.fenbeza.hospital.ui.intro.HospitalPartsActivity;
import ir.fenbeza.hospital.ui.request.SurgeryRequestAddActivity;
import ir.fenbeza.hospital.ui.request.SurgeryRequestListItemAdapter;
import ir.fenbeza.hospital.ui.search.SearchActivity;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The home screen: the news slides, a button for each screen of the app, and the staff panel
 * where doctors and operating-room admins log in and see their surgery requests.
 */
public class MainActivity extends AppCompatActivity implements HomeContract.View {

    /**
     * Set only through setPresenter, never directly in this class.
     */
    HomeContract.Presenter presenter;
    BackendApi backendApi;

    ViewPager mPager;
    LinearLayout mLoginLayout;
    EditText mUsername;
    EditText mPassword;
    LinearLayout mRequestsLayout;
    TextView mUserTitle;
    RecyclerView mListRecyclerView;
    ProgressBar mProgressbar;
    CardView noEntryCardView;
    ImageView errorIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setLayoutDirection exists from API 17 on, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        mPager = findViewById(R.id.pager);
        mLoginLayout = findViewById(R.id.login_layout);
        mUsername = findViewById(R.id.username);
        mPassword = findViewById(R.id.password);
        mRequestsLayout = findViewById(R.id.requests_layout);
        mUserTitle = findViewById(R.id.user_title);
        mListRecyclerView = findViewById(R.id.listRecyclerView);
        mProgressbar = findViewById(R.id.progressBar);
        noEntryCardView = findViewById(R.id.no_entry_card_view);
        errorIcon = findViewById(R.id.error_icon);
        // SRC_ATOP keeps the icon's shape and paints it in the given colour.
        errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);
        // A RecyclerView shows no items until it has a layout manager.
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        backendApi = ApiUtils.getBackendApi();

        // The result is not kept here; start() on the next line works only because this
        // constructor has already called setPresenter.
        new HomePresenter(this);
        presenter.start();
    }

    /**
     * Coming back from another screen while logged in reloads the requests, so a new or cancelled
     * one shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A non-null token means a login succeeded earlier, possibly in an earlier instance of
        // this activity, since the field is static.
        if (ApiUtils.token != null)
            searchRequests();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The slides' images are served by the backend under images/, beside the API.
     */
    @Override
    public void showNews() {
        // Retrofit base URLs end in a slash, so this yields the base followed by images/, and each
        // slide appends its file name, as in images/hospital.png.
        String imagesUrl = RetrofitClient.getClient(BackendApi.BASE_URL).baseUrl() + "images/";
        List<HomePagerItem> items = Arrays.asList(
                new HomePagerItem(imagesUrl + "hospital.png", R.string.slide_hospital, R.drawable.ic_slide_hospital),
                new HomePagerItem(imagesUrl + "clinic.png", R.string.slide_clinic, R.drawable.ic_slide_clinic),
                new HomePagerItem(imagesUrl + "lab.png", R.string.slide_lab, R.drawable.ic_slide_lab));
        mPager.setAdapter(new ViewPagerAdapter(this, items));
    }

    /**
     * Offers the two kinds of reservation; a surgery request needs a logged-in staff member.
     */
    @Override
    public void showReserveTypeSelectionDialog() {
        // The list index doubles as the choice: 0 is the clinic reservation and 1 the surgery
        // request, so reordering this array changes what each row opens.
        String[] types = {getString(R.string.reserve_type_clinic), getString(R.string.reserve_type_surgery)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.reserve_type_title)
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A surgery request without a token only shows a toast and opens nothing.
                        if (which == 0)
                            startActivity(new Intent(MainActivity.this, GetPatientInfoActivity.class));
                        else if (ApiUtils.token == null)
                            Toast.makeText(MainActivity.this, R.string.error_login_first, Toast.LENGTH_LONG).show();
                        else
                            startActivity(new Intent(MainActivity.this, SurgeryRequestAddActivity.class));
                    }
                })
                .show();
    }

    public void onHomeButtonClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.btn_new_reservation:
                presenter.showNewReservation();
                break;
            case R.id.btn_hospital_intro:
                openContent(AppContentNames.HospitalIntro, R.string.hospital_intro);
                break;
            case R.id.btn_clinic_intro:
                openContent(AppContentNames.ClinicIntro, R.string.clinic_intro);
                break;
            case R.id.btn_insurance_info:
                openContent(AppContentNames.InsuranceInfo, R.string.insurance_info);
                break;
            case R.id.btn_insurance_card_change_centers:
                openContent(AppContentNames.InsuranceCardChangeCenters, R.string.insurance_card_change_centers);
                break;
            case R.id.btn_faq:
                openContent(AppContentNames.FAQ, R.string.faq);
                break;
            case R.id.btn_hospital_parts:
                Intent parts = new Intent(this, HospitalPartsActivity.class);
                // These extra keys are what the opened screen receives; its title comes from a
                // resource, so it follows the app's language.
                parts.putExtra("activityTitle", getString(R.string.hospital_parts));
                parts.putExtra("floorType", 1);
                startActivity(parts);
                break;
            case R.id.btn_doctors:
                startActivity(new Intent(this, DoctorInfoActivity.class));
                break;
            case R.id.btn_doctor_schedule:
                startActivity(new Intent(this, DoctorScheduleActivity.class));
                break;
            case R.id.btn_clinic_schedule:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.btn_followup_appointment:
                startActivity(new Intent(this, GetAppointmentCodeActivity.class));
                break;
            case R.id.btn_lab_result:
                startActivity(new Intent(this, GetLabResponseActivity.class));
                break;
            case R.id.btn_insurance_companies:
                startActivity(new Intent(this, InsuranceCompanyInfoActivity.class));
                break;
        }
    }

    /**
     * Opens the shared content screen; the content name selects what to load and the title is
     * resolved to text before it is passed.
     */
    private void openContent(String contentName, int title) {
        Intent intent = new Intent(this, AppContentActivity.class);
        intent.putExtra("ContentName", contentName);
        intent.putExtra("ActivityTitle", getString(title));
        startActivity(intent);
    }

    /**
     * Keeps the token as the whole Authorization value the staff calls pass.
     */
    public void onLoginButtonClick(View v) {
        // The progress bar stays visible until one of the two callbacks hides it.
        mProgressbar.setVisibility(View.VISIBLE);
        LoginUser loginUser = new LoginUser(mUsername.getText().toString(), mPassword.getText().toString());
        backendApi.login(loginUser).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                mProgressbar.setVisibility(View.GONE);
                // A 401 is reported as wrong credentials; any other failed status, or a success
                // with no body, is reported as a connection error, so a 500 shows the connection
                // message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(MainActivity.this, response.code() == 401 ? R.string.error_login_failed
                            : R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                User user = response.body();
                // The stored value is the full header, so a token abc is kept as Bearer abc and
                // later calls pass it unchanged.
                ApiUtils.token = "Bearer " + user.getToken();
                ApiUtils.userTitle = user.getTitle();
                ApiUtils.isDoctor = user.isDoctor();
                // Switches straight to the staff panel and loads its requests.
                searchRequests();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the staff panel of the logged-in user with their surgery requests: a doctor's own, or
     * all for an admin.
     */
    public void searchRequests() {
        // The panel is switched before the reply arrives, so it stays shown even if the call then
        // fails.
        mLoginLayout.setVisibility(View.GONE);
        mRequestsLayout.setVisibility(View.VISIBLE);
        mUserTitle.setText(ApiUtils.userTitle);
        mProgressbar.setVisibility(View.VISIBLE);
        noEntryCardView.setVisibility(View.GONE);
        // The token is the only filter passed; the two other parameters are null.
        backendApi.getSurgeryRequests(ApiUtils.token, null, null).enqueue(new Callback<List<SurgeryRequest>>() {
            @Override
            public void onResponse(Call<List<SurgeryRequest>> call, Response<List<SurgeryRequest>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<SurgeryRequest> requests = response.body();
                mListRecyclerView.setAdapter(new SurgeryRequestListItemAdapter(MainActivity.this, requests));
                // An empty list shows the no-entry card in place of rows; any non-empty list hides
                // it again.
                noEntryCardView.setVisibility(requests.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<SurgeryRequest>> call, Throwable t) {
                // A network failure leaves the panel and any list from an earlier load as they
                // were.
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
