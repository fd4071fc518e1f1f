/*
 * Receives KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE from RelativeKeyBoardLayout.
 */
package com.brivofen.bz.loreley.view;

/**
 * Told by RelativeKeyBoardLayout when the soft keyboard shows (1) or hides (2).
 */
public interface OnKeyBoardStateChangeListener {
    void onKeyBoardStateChange(int state);
}
