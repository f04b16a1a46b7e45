/*
 * Declares one callback taking a position and an untyped model object, which implementers must
 * cast themselves.
 */
package com.pelvarix.spreadsound.listener;

public interface OnBaseSoundListener {
    void onBaseSound(int position, Object model);
}
