/*
 * A vertical strip of 27 equally weighted, clickable labels, A to Z then "#", built in the
 * constructor. Clicking a label passes its letter to the listener set with setCharacterListener,
 * if there is one.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LetterView extends LinearLayout {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 字母点击监听
     */
    private LetterSelectListener characterListener;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);//设置是垂直的

        addLetters();
    }

    private TextView createLetterView(final String letter) {
        // A weight of 1 on every label in a vertical layout splits the strip's height evenly among
        // them.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.f);
        TextView view = new TextView(context);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        view.setText(letter);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label keeps its own letter, and the listener field is read at click time,
                // so a listener set after construction still gets clicks.
                if (characterListener != null) {
                    characterListener.onLetterSelected(letter);
                }
            }
        });
        return view;
    }

    private void addLetters() {
        /*
         * 添加字母A-Z,最后添加"#"
         */
        for (char c = 'A'; c <= 'Z'; c++) {
            // Adding "" to the char turns it into a one-letter String.
            addView(createLetterView("" + c));
        }
        addView(createLetterView("#"));
    }


    /**
     * 设置字母点击监听
     *
     * @param listener CharacterListener
     */
    public void setCharacterListener(LetterSelectListener listener) {
        characterListener = listener;
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter);
    }
}
