// Stand-in for the BoomMenu library's piece places: the one place that the app's button uses, two ham pieces.
package com.nightonke.boommenu;

public enum PiecePlaceEnum {
    /**
     * Only HAM_2 exists here; the BoomMenu library's enum has many more places.
     */
    HAM_2(2);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
