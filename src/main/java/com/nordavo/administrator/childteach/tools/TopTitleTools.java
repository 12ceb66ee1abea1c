/*
 * Finds title bar views inside a given view by the fixed ids title_left_img, title_right_img and
 * title_title, then hides them, returns them or sets the title text. If an id is absent,
 * findViewById returns null and the hide and set methods throw a NullPointerException.
 */
package com.nordavo.administrator.childteach.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;

public class TopTitleTools {

    /**
     * INVISIBLE hides the image but keeps its space, so the title does not shift.
     */
    public static void setTopTitleLeftImgInVisible(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.title_left_img);
        img.setVisibility(View.INVISIBLE);
    }

    public static void setTopTitleRightImgInVisible(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.title_right_img);
        img.setVisibility(View.INVISIBLE);
    }

    public static ImageView getTitleLeftImg(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.title_left_img);
        return img;
    }

    public static ImageView getTitleRightImg(View view) {
        ImageView img = (ImageView) view.findViewById(R.id.title_right_img);
        return img;
    }

    /**
     * Unlike the others this is an instance method, and it sets the title text without touching
     * visibility.
     */
    public void setTopTitleTextInVisible(View view, String titleString) {
        TextView tv_title = (TextView) view.findViewById(R.id.title_title);
        tv_title.setText(titleString);
    }

    public static TextView getTopTitleTextView(View view) {
        TextView textView = (TextView) view.findViewById(R.id.title_title);
        return textView;
    }
}
