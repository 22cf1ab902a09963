/*
 * View contract typed by a BasePresenter subtype, which it receives through setPresenter.
 */
package ir.fenbeza.hospital;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

}
