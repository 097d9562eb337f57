/*
 * Relays each observed value, together with the stored Function1, to the static onObserved of
 * Fragment_two when kind is 0, or of Fragment_four for any other kind.
 */
package com.ralmelio.taobaobuyerimage.fragment.apps;

import androidx.lifecycle.Observer;

import com.ralmelio.taobaobuyerimage.fragment.more.Fragment_four;

import kotlin.jvm.functions.Function1;

public final class AppsObserver implements Observer {
    public final int kind;
    /**
     * Handed on untouched; this class never invokes it itself.
     */
    public final Function1 function;

    public AppsObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment_two.onObserved(obj, this.function);
                return;
            default:
                Fragment_four.onObserved(obj, this.function);
                return;
        }
    }
}
