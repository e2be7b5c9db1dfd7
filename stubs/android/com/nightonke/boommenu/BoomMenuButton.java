// Stand-in for the BoomMenu library's BoomMenuButton (not served by any registry): a button that, when tapped,
// shows the pieces added to it and calls the tapped piece's listener with its index.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.HamButton;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends Button {

    private final List<HamButton.Builder> builders = new ArrayList<>();

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    /**
     * This stub always returns HAM_2, whatever the layout or code sets, whereas the library's
     * button returns the piece place it was given.
     */
    public PiecePlaceEnum getPiecePlaceEnum() {
        return PiecePlaceEnum.HAM_2;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    private void boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout pieces = new LinearLayout(getContext());
        pieces.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            Button piece = builders.get(i).build(getContext());
            piece.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    builders.get(index).listener.onBoomButtonClick(index);
                }
            });
            pieces.addView(piece);
        }
        dialog.setContentView(pieces);
        dialog.show();
    }
}
