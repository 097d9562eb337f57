/*
 * Forwards every observed value, with the Function1 given at construction, to the static
 * Fragment_one.onObserved; it holds no other state and does no branching.
 */
package com.ralmelio.taobaobuyerimage.fragment.home;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class HomeObserver implements Observer {
    public final Function1 function;

    public HomeObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment_one.onObserved(obj, this.function);
    }
}
