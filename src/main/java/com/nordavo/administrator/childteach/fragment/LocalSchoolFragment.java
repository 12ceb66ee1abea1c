/*
 * Behaves exactly like ChainSchoolFragment, except that its constructor sets the inherited isChain
 * flag to "0".
 */
package com.nordavo.administrator.childteach.fragment;

/**
 * 观摩课“本园”页：与连锁园所页相同，只列出本园的观摩课
 */
public class LocalSchoolFragment extends ChainSchoolFragment {

    public LocalSchoolFragment() {
        isChain = "0";
    }
}
