/*
 * Declares one callback that passes a list position together with an untyped model object.
 */
package com.pelvarix.spreadsound.listener;

public interface OnBaseListener {
    void onBase(int position, Object model);
}
