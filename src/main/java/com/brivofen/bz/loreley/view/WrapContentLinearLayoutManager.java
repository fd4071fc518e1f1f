/*
 * Adds nothing to LinearLayoutManager; the constructor only passes the context on, giving a
 * vertical layout that is not reversed.
 */
package com.brivofen.bz.loreley.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for lists whose rows change height (the tag groups open and
 * close); LinearLayoutManager measures its rows to their content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
