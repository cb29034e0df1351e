package com.ixlenia.ready.mvp;

/**
 * Interfaces for defining the presenter and view portions of MVP
 */
public class MVPContract {

    /**
     * Marker type with no methods; any view may implement it.
     */
    public interface View {
    }

    /**
     * Each presenter is bound to one View subtype through V.
     */
    public interface Presenter<V extends View> {
        void attachView(V view);
        void detachView();
    }

}
