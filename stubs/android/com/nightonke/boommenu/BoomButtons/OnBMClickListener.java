// Stand-in for the BoomMenu library's listener of a tapped piece.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
