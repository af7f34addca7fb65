package com.meltebex.shortvideo.activity.contract;

/**
 * Defines inputview for a view which use edittext.
 *
 */
public interface InputView {

    /**
     * Implementers back these three calls with one edit text.
     */
    public void setInputText(String text);

    public void showInput();

    public void hideInput();
}
