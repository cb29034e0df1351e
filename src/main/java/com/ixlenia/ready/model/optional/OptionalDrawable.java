/*
 * Wraps a Drawable that may be absent. empty gives a holder with null, of wraps the given
 * drawable, isNull tells which case holds, and set can change the drawable later.
 */
package com.ixlenia.ready.model.optional;

import android.graphics.drawable.Drawable;

public class OptionalDrawable {
    private Drawable drawable;

    public static OptionalDrawable empty(){
        return new OptionalDrawable();
    }

    public static OptionalDrawable of(Drawable drawable){
        OptionalDrawable optionalDrawable = new OptionalDrawable();
        optionalDrawable.set(drawable);
        return optionalDrawable;
    }

    public Drawable get(){
        return drawable;
    }

    public boolean isNull(){
        return drawable == null;
    }

    public void set(Drawable drawable){
        this.drawable = drawable;
    }

}
