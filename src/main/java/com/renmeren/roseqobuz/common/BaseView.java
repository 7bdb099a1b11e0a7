/*
 * Base for RelativeLayout views: each constructor stores the context and calls the subclass's
 * init(), so init runs inside the superclass constructor, before the subclass's field initializers
 * and constructor body.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseView extends RelativeLayout {
    private Context mContext;

    public BaseView(Context context) {
        super(context);
        onBaseInit(context);
    }

    public BaseView(Context context, AttributeSet atts) {
        super(context, atts);
        onBaseInit(context);
    }

    public BaseView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        onBaseInit(context);
    }

    private void onBaseInit(Context context) {
        mContext = context;
        init();
    }

    protected abstract void init();

}
