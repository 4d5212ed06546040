/*
 * Custom row of five star images that shows a score as whole stars plus an optional half star.
 * Every constructor chains to initView, which inflates the star layout into this view and collects
 * the five images in order. setStarNum clears them all to a transparent image before drawing the
 * new score.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvolio.music.R;

import java.util.ArrayList;
import java.util.List;

public class ChuangguanStarLayout extends RelativeLayout {

    ImageView image_star_1;
    ImageView image_star_2;
    ImageView image_star_3;
    ImageView image_star_4;
    ImageView image_star_5;

    /**
     * Holds the five images in display order, so index i is star i+1 when filling from left to
     * right.
     */
    List<ImageView> starImage;

    public ChuangguanStarLayout(Context context) {
        this(context, null);
    }

    public ChuangguanStarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChuangguanStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_chuangguan_star, this);
        image_star_1 = (ImageView) v.findViewById(R.id.image_star_1);
        image_star_2 = (ImageView) v.findViewById(R.id.image_star_2);
        image_star_3 = (ImageView) v.findViewById(R.id.image_star_3);
        image_star_4 = (ImageView) v.findViewById(R.id.image_star_4);
        image_star_5 = (ImageView) v.findViewById(R.id.image_star_5);

        starImage = new ArrayList<ImageView>();
        starImage.add(image_star_1);
        starImage.add(image_star_2);
        starImage.add(image_star_3);
        starImage.add(image_star_4);
        starImage.add(image_star_5);
    }

    public void setStarNum(float num) {
        // Scales the score to tenths and truncates. For example, 3.5 becomes 35 and shows 3 full
        // stars plus a half star on the fourth; 2.7 becomes 27 and shows only 2 full stars,
        // because only a tenths digit of 5 adds a half star.
        int n = (int) (num * 10);
        for (ImageView image : starImage) {
            image.setImageResource(R.drawable.transpanrent);
        }

        if (n > 0) {
            int star_num = n / 10;
            int helf_num = n % 10;

            // Any score from 0.1 to 0.9 shows a single half star, whatever the tenths digit is.
            if (star_num == 0) {
                image_star_1.setImageResource(R.mipmap.image_star_helf);
            } else {
                // Scores of 6 or more leave every star transparent. At exactly 5 stars no half
                // star is added, because there is no sixth image.
                if (star_num <= starImage.size()) {
                    for (int i = 0; i < star_num; i++) {
                        starImage.get(i).setImageResource(R.mipmap.image_chuangguan_star);
                    }

                    if (helf_num == 5) {
                        if (star_num < 5) {
                            starImage.get(star_num).setImageResource(R.mipmap.image_star_helf);
                        }

                    }
                }
            }
        }


    }
}
