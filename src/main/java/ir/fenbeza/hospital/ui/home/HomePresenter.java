/*
 * Drives the home view: the constructor rejects a null view and registers itself as that view's
 * presenter; start shows news, and new-reservation requests open the reservation-type dialog.
 */
package ir.fenbeza.hospital.ui.home;

import com.google.common.base.Preconditions;

public class HomePresenter implements HomeContract.Presenter {

    private final HomeContract.View mHomeView;

    public HomePresenter(HomeContract.View homeView) {
        mHomeView = Preconditions.checkNotNull(homeView, "Home View con not be null!");
        mHomeView.setPresenter(this);
    }

    @Override
    public void start() {
        loadLastNews();
    }

    @Override
    public void showNewReservation() {
        mHomeView.showReserveTypeSelectionDialog();
    }

    @Override
    public void loadLastNews() {
        mHomeView.showNews();
    }

}
