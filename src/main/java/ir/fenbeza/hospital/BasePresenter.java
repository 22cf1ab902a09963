/*
 * Presenter contract with one no-argument start method; BaseView bounds its type parameter by it.
 */
package ir.fenbeza.hospital;

public interface BasePresenter {

    void start();

}
