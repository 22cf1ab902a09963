package ir.fenbeza.hospital.ui.spinner;

/**
 * Told which item of a SpinnerDialog was tapped, and its position in the list the dialog showed.
 */
public interface OnSpinerItemClick {

    void onClick(Object item, int position);

}
