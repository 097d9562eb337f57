/*
 * Relays each observed value and the stored Function1 to one of three static Fragment_three
 * handlers chosen by kind.
 */
package com.ralmelio.taobaobuyerimage.fragment.my;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class MyObserver implements Observer {
    public final int kind;
    public final Function1 function;

    public MyObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kinds 0 and 1 are exact; every other kind, for instance 2 or -5, goes to
        // onThirdObserved.
        switch (this.kind) {
            case 0:
                Fragment_three.onFirstObserved(obj, this.function);
                return;
            case 1:
                Fragment_three.onSecondObserved(obj, this.function);
                return;
            default:
                Fragment_three.onThirdObserved(obj, this.function);
                return;
        }
    }
}
