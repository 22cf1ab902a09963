/*
 * Pairs the home screen view with its presenter: the presenter asks the view to open the
 * reservation-type dialog or to show news.
 */
package ir.fenbeza.hospital.ui.home;

import ir.fenbeza.hospital.BasePresenter;
import ir.fenbeza.hospital.BaseView;

public interface HomeContract {

    interface View extends BaseView<HomeContract.Presenter> {

        void showReserveTypeSelectionDialog();

        void showNews();

    }

    interface Presenter extends BasePresenter {

        void showNewReservation();

        void loadLastNews();

    }

}
