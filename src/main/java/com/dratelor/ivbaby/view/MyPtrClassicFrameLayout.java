/*
 * A PtrFrameLayout from the cube pull-to-refresh library that installs a MyPtrClassicHeader as its
 * header in every constructor. getHeader and two setters give access to that header, and the
 * setters forward last-update-time settings to it.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrClassicFrameLayout extends PtrFrameLayout {

    private MyPtrClassicHeader header;

    public MyPtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public MyPtrClassicFrameLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * Sets the same header as the header view and registers it as a UI handler, so it is both
     * shown and notified of pull and refresh state changes.
     */
    private void initHeader() {
        header = new MyPtrClassicHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public MyPtrClassicHeader getHeader() {
        return header;
    }

    /**
     * Specify the last update time by this key string
     *
     * @param key
     */
    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Using an object to specify the last update time.
     *
     * @param object
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }
}
