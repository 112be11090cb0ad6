/*
 * Mutable pair of int values for a tab's normal and clicked states, read and changed through plain
 * getters and setters.
 */
package com.lantavel.styleos10.pro.item;

public class ObjectStateTab {

    private int mNormalState;
    private int mCLickState;

    public ObjectStateTab(int mNormalState, int mCLickState) {
        this.mNormalState = mNormalState;
        this.mCLickState = mCLickState;
    }

    public int getmNormalState() {
        return mNormalState;
    }

    public void setmNormalState(int mNormalState) {
        this.mNormalState = mNormalState;
    }

    public int getmCLickState() {
        return mCLickState;
    }

    public void setmCLickState(int mCLickState) {
        this.mCLickState = mCLickState;
    }
}
