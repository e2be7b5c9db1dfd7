// Stand-in for the BoomMenu library's HamButton: its Builder keeps what the app sets and makes the piece shown.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class HamButton {

    public static class Builder {
        private int normalImageRes;
        private Rect imageRect;
        private Rect imagePadding;
        private String normalText;
        public OnBMClickListener listener;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder imageRect(Rect imageRect) {
            this.imageRect = imageRect;
            return this;
        }

        public Builder imagePadding(Rect imagePadding) {
            this.imagePadding = imagePadding;
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Image, rect and padding must all be set first, unlike the library's builder, which has
         * defaults.
         */
        public Button build(Context context) {
            Button piece = new Button(context);
            Drawable image = context.getResources().getDrawable(normalImageRes);
            image.setBounds(imageRect);
            piece.setCompoundDrawables(image, null, null, null);
            piece.setPadding(imagePadding.left, imagePadding.top, imagePadding.right, imagePadding.bottom);
            piece.setText(normalText);
            return piece;
        }
    }
}
