/*
 * Creates a new LinearLayout on each createObject call, built from the stored Context with no
 * attribute set.
 */
package com.lanvanex.br;

import android.content.Context;
import android.widget.LinearLayout;

public class AxoAppLinearLayoutFactory implements AxoAppObjectFactory<LinearLayout>{

    private final Context context;

    public AxoAppLinearLayoutFactory(Context context) {
        this.context = context;
    }

    @Override
    public LinearLayout createObject() {
        return new LinearLayout(context, null);
    }
}
